/*
 * Service connection that, once bound, wraps the binder in a Messenger stored on the activity. It
 * then sends one message holding the playlist as a serializable bundle entry, the resume position
 * in arg1 and the play index in arg2. Disconnect sets the stored messenger back to null.
 */
package com.garlelio.song.mobile.beberhymes;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.garlelio.song.mobile.beberhymes.common.UrlFactory;

class MessengerConnection implements ServiceConnection {

    final VideoViewPlayingActivity activity;

    MessengerConnection(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.messenger = new Messenger(service);
        try {
            Bundle data = new Bundle();
            // putSerializable requires the runtime type of videoList to be Serializable.
            data.putSerializable("playlist", activity.videoList);
            Message msg = Message.obtain();
            msg.setData(data);
            // arg1 and arg2 are int fields, so the position and index are carried as ints.
            msg.arg1 = activity.resumePosition;
            msg.arg2 = UrlFactory.playIndex;
            if (activity.messenger != null) {
                activity.messenger.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.messenger = null;
    }
}
