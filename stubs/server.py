#!/usr/bin/env python3
"""Stand-in for the app's backend server, which can't be had here.

A small HTTP + JSON server on this machine that answers the calls the app's client makes
(synchronization/api/ApiClient.java), from state it keeps and changes: the account with its
type and trial expiry, its team and members, hosts and groups. The state is seeded from a JSON
file given at start (default: state.json beside this file). It never makes an account paid by
itself: only a test's own call (POST /test/state) may change the account that way.

    python3 stubs/server.py [--port N] [--state FILE]

Prints "PORT <n>" on its first line once it listens (--port 0 takes a free port).
"""
import argparse
import copy
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

ROUTES = {}
LOCK = threading.Lock()
STATE = {}


def route(method, path):
    def register(handler):
        ROUTES[(method, path)] = handler
        return handler
    return register


class ApiError(Exception):
    def __init__(self, status, message):
        super().__init__(message)
        self.status = status
        self.message = message


def account():
    acc = STATE.get("account")
    if not acc:
        raise ApiError(401, "not logged in")
    return acc


@route("GET", "/api/v1/account/")
def get_account(body):
    acc = account()
    return {
        "username": acc["username"],
        "expired_screen_type": acc.get("expired_screen_type", ""),
        "public_key": acc.get("public_key"),
        "team": acc.get("team"),
        "hosts": STATE.get("hosts", []),
        "groups": STATE.get("groups", []),
    }


# --- drawer header: the team's members and the account's notifications ---

@route("GET", "/api/v1/team/members/")
def get_team_members(body):
    if not account().get("team"):
        raise ApiError(404, "no team")
    return {"members": [{"id": m["id"], "name": m["name"], "online": m.get("online", False),
                         "avatar": m.get("avatar")} for m in STATE.get("members", [])]}


@route("GET", "/api/v1/notifications/")
def get_notifications(body):
    account()
    notifications = STATE.get("notifications", {})
    return {"enabled": notifications.get("enabled", True),
            "unread": [n for n in notifications.get("items", []) if not n.get("read")]}

# --- end of drawer header ---


@route("POST", "/test/state")
def set_state(body):
    """A test's own call: replaces parts of the state (e.g. makes the account paid)."""
    for key, value in body.items():
        STATE[key] = value
    return {"ok": True}


class Handler(BaseHTTPRequestHandler):
    def _answer(self, method):
        path = self.path.split("?", 1)[0]
        if not path.endswith("/"):
            path += "/"
        handler = ROUTES.get((method, path)) or ROUTES.get((method, path.rstrip("/")))
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        try:
            body = json.loads(raw) if raw else {}
            if handler is None:
                raise ApiError(404, "no such call: %s %s" % (method, path))
            with LOCK:
                status, payload = 200, handler(body)
        except ApiError as e:
            status, payload = e.status, {"error": e.message}
        except (ValueError, KeyError, TypeError) as e:
            status, payload = 400, {"error": str(e)}
        data = json.dumps(payload).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self._answer("GET")

    def do_POST(self):
        self._answer("POST")

    def log_message(self, fmt, *args):
        pass


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--state", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "state.json"))
    args = parser.parse_args()
    with open(args.state, encoding="utf-8") as f:
        STATE.update(copy.deepcopy(json.load(f)))
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("PORT %d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
