/*
 * Handles the JSON reply of an upgrade check. On success it reads the first entry of the data
 * array. If that entry's versionCode is greater than the installed version and its filePath is
 * non-empty, it saves both values to the app's shared preferences and shows the fragment's upgrade
 * icon. Failures are only passed on to the base handler.
 */
package com.garlelio.song.mobile.beberhymes.frag;

import android.content.Context;
import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.garlelio.song.mobile.beberhymes.util.ApkFileUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeInfoUpgradeResponseHandler extends JsonHttpResponseHandler
{
    final HomeInfoCenterFrag infoFrag;//Fragment

    HomeInfoUpgradeResponseHandler(HomeInfoCenterFrag f)
    {
        super();
        infoFrag = f;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
    {
        super.onFailure(statusCode, headers, responseString, throwable);

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response)
    {
        super.onSuccess(statusCode, headers, response);
        try
        {
            // A missing or non-array data field throws JSONException, which is only printed; an
            // empty array does nothing.
            JSONArray packageData = response.getJSONArray("data");
            if (packageData != null && packageData.length() > 0)
            {
                // Only index 0 is read; any later entries are ignored.
                JSONObject packageJson = packageData.getJSONObject(0);
                String upgradeUrl = packageJson.getString("filePath");
                int versionCode = packageJson.getInt("versionCode");
                int currVersionCode = ApkFileUtil.getVersionCode(infoFrag.getActivity());
                //判断是否需要升级
                if (versionCode > currVersionCode && !upgradeUrl.equals("") && !upgradeUrl.isEmpty())
                {
                    // Each key is written with its own editor and committed synchronously before
                    // the icon is shown.
                    infoFrag.getActivity().getSharedPreferences(BaseApplication.packageName, Context.MODE_PRIVATE).edit().putInt("versionCode", versionCode).commit();
                    infoFrag.getActivity().getSharedPreferences(BaseApplication.packageName, Context.MODE_PRIVATE).edit().putString("upgradeUrl", upgradeUrl).commit();
                    infoFrag.upgradeIcon.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException jsonEx)
        {
            jsonEx.printStackTrace();
        }
    }
}
