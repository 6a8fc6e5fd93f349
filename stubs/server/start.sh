#!/usr/bin/env bash
# Starts the stand-in server (server.py) on port 80 unless it already answers, and waits for it.
here=$(cd "$(dirname "$0")" && pwd)
answers() { python3 -c 'import socket; socket.create_connection(("127.0.0.1", 80), 1)' 2>/dev/null; }
answers && exit 0
nohup python3 "$here/server.py" < /dev/null > /tmp/speakSpanish-server.log 2>&1 &
for _ in $(seq 50); do answers && exit 0; sleep 0.2; done
echo "the stand-in server did not start: see /tmp/speakSpanish-server.log" >&2
exit 1
