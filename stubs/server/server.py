#!/usr/bin/env python3
"""Stand-in for the servers the app calls, on port 80 of this machine (the hosts file in stubs/
points their names at 127.0.0.1):
- www.lessons-host.example: POST /api_learnMoreLanguage.php (pk, action=getData_Spanish, nbRows)
  answers the formations past the first nbRows, with their lessons;
  GET /Public/LearnMoreLanguage/Backgrounds/<id>.png answers a formation's background.
- www.appads.example: POST /ads/index.php answers the cross-promotion ads; GET /ads/<img> an ad's image.
Its data is data/data.json and the images under data/."""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
IMAGES = {"/Public/LearnMoreLanguage/Backgrounds/": "backgrounds", "/ads/": "ads"}


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body, kind):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        form = parse_qs(self.rfile.read(length).decode("utf-8"))
        if self.path == "/api_learnMoreLanguage.php" and form.get("action") == ["getData_Spanish"]:
            try:
                rows = int(form.get("nbRows", ["0"])[0])
            except ValueError:
                return self.answer(400, b"nbRows must be a number", "text/plain")
            body = DATA["formations"][rows:]
        elif self.path == "/ads/index.php":
            body = DATA["ads"]
        else:
            return self.answer(404, b"not found", "text/plain")
        self.answer(200, json.dumps(body, ensure_ascii=False).encode("utf-8"), "application/json")

    def do_GET(self):
        for prefix, folder in IMAGES.items():
            name = self.path[len(prefix):]
            path = os.path.join(HERE, folder, name)
            if self.path.startswith(prefix) and "/" not in name and os.path.isfile(path):
                with open(path, "rb") as f:
                    return self.answer(200, f.read(), "image/png")
        self.answer(404, b"not found", "text/plain")


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 80), Handler).serve_forever()
