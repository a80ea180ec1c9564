#!/usr/bin/env python3
"""Stand-in for the app's content server (com.garlelio.song.mobile).

Answers the app's calls (config, banner, home recommendations, playlists,
search, app recommendations, upgrade, feedback, per-video play URLs, region
web pages, ranged mp4/apk downloads, images) from the catalogue in
catalogue.json next to this file. Every URL in an answer
points back at this server, built from the request's Host header.

Usage: python3 stubs/server/server.py [port]     (default 8765, 127.0.0.1 only)
"""
import json
import os
import random
import struct
import sys
import tempfile
import time
import zlib
from functools import lru_cache
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote_to_bytes

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "catalogue.json"), encoding="utf-8") as f:
    CAT = json.load(f)
FEEDBACK_FILE = os.path.join(tempfile.gettempdir(), "content_server_feedback.jsonl")

CATEGORIES = {c["id"]: c for c in CAT["categories"]}
ALBUMS = {a["id"]: a for c in CAT["categories"] for a in c["albums"]}
VIDEOS = {}  # video id -> (video, album)
for _a in ALBUMS.values():
    for _v in _a["videos"]:
        VIDEOS[_v["id"]] = (_v, _a)


def parse_query(query):
    """Query string -> dict. Accepts %-escapes and raw UTF-8 bytes (the app inserts values raw)."""
    out = {}
    for part in query.split("&"):
        if not part:
            continue
        key, _, value = part.partition("=")
        raw = unquote_to_bytes(value.replace("+", " ").encode("latin-1"))
        out[key] = raw.decode("utf-8", "replace")
    return out


def to_int(text, default=0):
    try:
        return int(text)
    except (TypeError, ValueError):
        return default


def page_slice(items, page, n):
    """Page 0 = whole list; page >= 1 = the page-th slice of n items (empty past the end)."""
    if page <= 0:
        return items
    return items[(page - 1) * n:page * n]


# ---- JSON building blocks -------------------------------------------------

def video_json(base, vid):
    video, album = VIDEOS[vid]
    mp4 = "%s/v/%d.mp4" % (base, vid)
    icon = "%s/img/%d.png" % (base, vid)
    return {"id": vid, "online_item_id": vid, "name": video["name"], "playlist_id": album["id"],
            "fee_type": 0, "icon_140x105": {"url": icon, "bcsurl": icon, "md5": ""},
            "mp4_720p": {"bcsurl": mp4, "url": mp4, "md5": ""}}


def album_json(base, album):
    return {"id": album["id"], "name": album["name"], "discription": album["discription"],
            "icon": {"url": "%s/img/album%d.png" % (base, album["id"])},
            "hot": album["hot"], "isnew": album["isnew"]}


def home_item(base, rec):
    if rec["type"] == 2:
        album = ALBUMS[rec["id"]]
        info = album_json(base, album)
        info.update(id=str(album["id"]), playlist_id=str(album["id"]))
    else:
        video, album = VIDEOS[rec["id"]]
        info = video_json(base, rec["id"])
        info.update(id=str(rec["id"]), playlist_id=str(album["id"]), icon=info["icon_140x105"],
                    discription=album["name"], hot=album["hot"], isnew=album["isnew"])
    info["erge_category"] = rec["erge_category"]
    return {"recommend_title": rec["title"], "recommend_type": rec["type"],
            "recommend_pic": info["icon"]["url"], "item_info": info}


def banner_item(base, index, b):
    item = {"recommend_type": b["type"], "recommend_title": b["title"],
            "recommend_pic": "%s/img/banner%d.png" % (base, index)}
    if b["type"] == 1:
        download = b.get("download", False)
        item.update(download=download, logo="%s/img/logo.png" % base,
                    recommend_href=base + b["href"] if "href" in b else "",
                    link="%s/apk/%s" % (base, b["apk"]) if download else "")
    elif b["type"] == 2:
        album = ALBUMS[b["album"]]
        item["item_info"] = {"playlist_id": album["id"], "discription": album["discription"],
                             "icon": album_json(base, album)["icon"]}
    else:
        item["item_info"] = video_json(base, b["video"])
    return item


def config_json(base):
    data = dict(CAT["config"])
    data.update(
        androidBannerRecommendUrl=base + "/banner?p={package_id}&k={keyword}&v={version}",
        homeRecommendUrl=base + "/home?p={package_id}&k={keyword}&v={version}&page={page}&rp={rp}",
        playlistDataUrl=base + "/pl?p={package_id}&id={playlist_id}&k={keyword}&v={version}"
                               "&page={current-page}&n={items-per-page}&s={signature}",
        searchUrl=base + "/search?p={package_id}&k={keyword}&v={version}&q={query_str}",
        topSearchUrl=base + "/top?p={package_id}&t={type_id}&k={keyword}&v={version}",
        playlists=[{"id": c["id"], "name": c["name"]} for c in CAT["categories"]],
        cacheFile=False)
    return {"data": data}


def region_page(region):
    names = list(CAT["regions"])
    i = names.index(region)
    albums = list(ALBUMS.values())
    picks = [albums[(i * 2 + k) % len(albums)]["name"] for k in range(3)]
    rows = "".join("<li>%s</li>" % n for n in picks)
    nxt = names[(i + 1) % len(names)]
    return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%s</title></head><body>"
            "<h1>%s</h1><ul>%s</ul><p><a href=\"%s.html\">%s</a></p></body></html>"
            % (CAT["regions"][region], CAT["regions"][region], rows, nxt, CAT["regions"][nxt]))


# ---- binary bodies ----------------------------------------------------------

@lru_cache(maxsize=32)
def file_body(name):
    """Deterministic bytes for a file name: 64 KiB .. 300 KiB, size and content from the name."""
    seed = zlib.crc32(name.encode("utf-8"))
    size = 64 * 1024 + seed % (236 * 1024)
    return random.Random(seed).randbytes(size)


@lru_cache(maxsize=64)
def png_body(name):
    """A 16x16 PNG of one colour derived from the name."""
    rgb = struct.pack(">I", zlib.crc32(name.encode("utf-8")))[1:]
    raw = b"".join(b"\x00" + rgb * 16 for _ in range(16))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 16, 16, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


# ---- HTTP -------------------------------------------------------------------

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (time.strftime("%H:%M:%S"), fmt % args))

    def do_HEAD(self):
        self.route(head=True)

    def do_GET(self):
        self.route(head=False)

    def send(self, status, body, ctype, extra=None):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        for key, value in (extra or {}).items():
            self.send_header(key, value)
        self.end_headers()
        if not self.head:
            self.wfile.write(body)

    def send_json(self, obj, status=200):
        body = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send(status, body, "application/json; charset=utf-8")

    def send_file(self, body, ctype):
        """Whole body (200) or the slice asked by 'Range: bytes=a-b' / 'bytes=a-' (206)."""
        size = len(body)
        rng = self.headers.get("Range", "")
        if not rng.startswith("bytes="):
            return self.send(200, body, ctype, {"Accept-Ranges": "bytes"})
        first, _, last = rng[6:].split(",")[0].strip().partition("-")
        start = to_int(first)
        end = min(to_int(last, size - 1), size - 1)
        if start >= size or start > end:
            return self.send(416, b"", ctype, {"Content-Range": "bytes */%d" % size})
        self.send(206, body[start:end + 1], ctype, {
            "Accept-Ranges": "bytes", "Content-Range": "bytes %d-%d/%d" % (start, end, size)})

    def route(self, head):
        self.head = head
        path, _, query = self.path.partition("?")
        q = parse_query(query)
        base = "http://" + self.headers.get("Host", "127.0.0.1:%d" % self.server.server_port)

        if path == "/config":
            return self.send_json(config_json(base))
        if path == "/adsdk":
            return self.send_json({"data": CAT["adsdk"]})
        if path == "/banner":
            return self.send_json({"data": [banner_item(base, i, b) for i, b in enumerate(CAT["banner"])]})
        if path == "/home":
            recs = page_slice(CAT["home"], max(to_int(q.get("page"), 1), 1), to_int(q.get("rp"), 10))
            return self.send_json({"data": [home_item(base, r) for r in recs]})
        if path == "/pl":
            # Category id -> its albums under "playlist"; album id -> its videos under "item".
            pid, page, n = to_int(q.get("id")), to_int(q.get("page")), to_int(q.get("n"), 10)
            albums = page_slice(CATEGORIES[pid]["albums"], page, n) if pid in CATEGORIES else []
            videos = page_slice(ALBUMS[pid]["videos"], page, n) if pid in ALBUMS else []
            return self.send_json({"data": {"playlist": [album_json(base, a) for a in albums],
                                            "item": [video_json(base, v["id"]) for v in videos]}})
        if path == "/search":
            word = q.get("q", "").strip()
            hits = [vid for vid, (v, _) in VIDEOS.items() if word and word in v["name"]]
            return self.send_json({"data": [video_json(base, vid) for vid in hits]})
        if path == "/top":
            return self.send_json({"data": [video_json(base, vid) for vid in CAT["top_search"]]})
        if path == "/apps":
            return self.send_json([{"id": a["id"], "shortName": a["shortName"], "shortDesc": a["shortDesc"],
                                    "iconPath": "%s/img/app%d.png" % (base, a["id"]),
                                    "filePath": "%s/apk/%s" % (base, a["apk"]),
                                    "packageName": a["packageName"], "allDownCount": a["allDownCount"],
                                    "cover": "", "fullCover": ""} for a in CAT["apps"]])
        if path == "/upgrade":
            cur = CAT["current_version"]
            return self.send_json({"data": [{"versionCode": cur["versionCode"],
                                             "filePath": "%s/apk/%s" % (base, cur["apk"])}]})
        if path == "/feedback":
            line = json.dumps(q, ensure_ascii=False)
            with open(FEEDBACK_FILE, "a", encoding="utf-8") as out:
                out.write(line + "\n")
            sys.stderr.write("feedback -> %s: %s\n" % (FEEDBACK_FILE, line))
            return self.send_json({"result": 0, "message": "ok"})
        if path == "/video":
            vid = to_int(q.get("id"), -1)
            if vid in VIDEOS:
                mp4 = "%s/v/%d.mp4" % (base, vid)
                return self.send_json({"online": mp4, "playurl": mp4})
        if path.startswith("/web/") and path.endswith(".html") and path[5:-5] in CAT["regions"]:
            return self.send(200, region_page(path[5:-5]).encode("utf-8"), "text/html; charset=utf-8")
        if path.startswith("/v/") and path.endswith(".mp4"):
            return self.send_file(file_body(path[3:]), "video/mp4")
        if path.startswith("/apk/") and path.endswith(".apk"):
            return self.send_file(file_body(path[5:]), "application/vnd.android.package-archive")
        if path.startswith("/img/") and path.endswith(".png"):
            return self.send(200, png_body(path[5:-4]), "image/png")
        self.send_json({"error": "not found"}, 404)


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    sys.stderr.write("content server on http://127.0.0.1:%d (catalogue %s)\n"
                     % (port, os.path.join(HERE, "catalogue.json")))
    server.serve_forever()


if __name__ == "__main__":
    main()
