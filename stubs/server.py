#!/usr/bin/env python3
"""Stand-in for the app's backend server, which can't be had here.

A small HTTP + JSON server on this machine that answers the calls the app's client makes
(synchronization/api/ApiClient.java), from state it keeps and changes: the account with its
type and trial expiry, its team and members, hosts and groups. The state is seeded from a JSON
file given at start (default: state.json beside this file), whose "paid" flag is dropped. It never
makes an account paid by itself: only a test's own call (POST /test/state) may change the account
that way.

    python3 stubs/server.py [--port N] [--state FILE]

Prints "PORT <n>" on its first line once it listens (--port 0 takes a free port).
"""
import argparse
import copy
import json
import os
import sys
import threading
from datetime import datetime, timedelta, timezone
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
    answer = account_answer()
    answer["hosts"] = STATE.get("hosts", [])
    answer["groups"] = STATE.get("groups", [])
    # in-app message routing: the messages for the app
    answer["messages"] = STATE.get("messages", [])
    return answer


def account_answer():
    acc = account()
    return {"username": acc["username"], "expired_screen_type": acc.get("expired_screen_type", ""),
            "trial_expires_at": acc.get("trial_expires_at"), "public_key": acc.get("public_key"),
            # the team with the count of its members besides the owner
            "team": acc.get("team") and dict(acc["team"], members_count=len(STATE.get("members", []))),
            "restored": bool(acc.get("paid")),
            "plan": plan_of(acc),
            # in-app message routing: the account's new-crypto state
            "new_crypto_available": acc.get("new_crypto_available", False),
            "new_crypto_migrated": acc.get("new_crypto_migrated", False)}


# --- subscription and team trial ---

@route("POST", "/api/v1/subscription/restore/")
def restore_subscription(body):
    """Restores a subscription the server knows (a paid account): its expired type clears."""
    acc = account()
    if acc.get("paid"):
        acc["expired_screen_type"] = ""
    return account_answer()


@route("POST", "/api/v1/team/trial/deactivate/")
def deactivate_team_trial(body):
    """Ends the team trial: the team and the sharing of its groups go; a paid owner keeps Pro,
    any other falls back to an expired Pro trial."""
    acc = account()
    if not acc.get("team"):
        raise ApiError(400, "no team trial to deactivate")
    acc["team"] = None
    for g in STATE.get("groups", []):
        g["shared"] = False
    acc["expired_screen_type"] = "" if acc.get("paid") else "TRIAL"
    return account_answer()


# --- team subscription expired: choose plan ---

@route("GET", "/api/v1/team/members/")
def get_team_members(body):
    """The members of the account's team (the state's members list)."""
    if not account().get("team"):
        raise ApiError(404, "no team")
    return {"members": [{"id": m["id"], "name": m["name"], "is_online": m.get("online", False),
                         "avatar": m.get("avatar")} for m in STATE.get("members", [])]}


# --- end of team subscription expired ---
# --- plans: the account's plan and the downgrade to the free plan ---

def plan_of(acc):
    """"pro" while the account has Pro (paid by a test's own call, or a trial whose expiry date
    has not passed and that has not been left for the free plan), else "free"."""
    if acc.get("paid"):
        return "pro"
    running = (acc.get("trial_expires_at") or "") > datetime.now(timezone.utc).strftime("%Y-%m-%dT%H:%M:%SZ")
    return "free" if acc.get("expired_screen_type") or acc.get("plan") == "free" or not running else "pro"


@route("POST", "/api/v1/subscription/downgrade/")
def downgrade_subscription(body):
    """Moves an account whose Pro trial or GitHub plan has ended to the free plan: its expired
    type clears and it has no Pro. A paid account and team plans are not changed here."""
    acc = account()
    if acc.get("paid"):
        raise ApiError(400, "a paid subscription is not downgraded")
    if acc.get("expired_screen_type", "") not in ("TRIAL", "GITHUB_STUDENT", "GITHUB_TEACHER"):
        raise ApiError(400, "no ended Pro plan to downgrade")
    acc["plan"] = "free"
    acc["expired_screen_type"] = ""
    return account_answer()


# --- drawer header: the account's notifications (the team's members: see above) ---


@route("GET", "/api/v1/notifications/")
def get_notifications(body):
    account()
    notifications = STATE.get("notifications", {})
    return {"enabled": notifications.get("enabled", True),
            "unread": [n for n in notifications.get("items", []) if not n.get("read")]}

# --- end of drawer header ---
# --- team trial: checkout page, trial extension, shared data ---

TRIAL_EXTENSION_DAYS = 7
TRIAL_EXTENSION_CREDITS = 5


def team():
    t = account().get("team")
    if not t:
        raise ApiError(400, "the account has no team")
    return t


@route("POST", "/api/v1/team/checkout/")
def team_checkout(body):
    """The checkout page where the team's plan is bought; none while the account is paid."""
    t = team()
    if account().get("paid"):
        raise ApiError(409, "the account has an active subscription")
    return {"url": "%s/c/pay/team_%d" % (STATE.get("checkout_site", "https://checkout.stripe.com"), t["id"])}


@route("POST", "/api/v1/team/trial/extend/")
def extend_team_trial(body):
    """Extends the team trial once per team, from now: the account's trial runs again."""
    acc = account()
    t = team()
    if t.get("trial_extension"):
        raise ApiError(403, "the team trial has been extended already")
    valid_until = (datetime.now(timezone.utc) + timedelta(days=TRIAL_EXTENSION_DAYS)).strftime("%Y-%m-%dT%H:%M:%SZ")
    t["trial_extension"] = {"valid_until": valid_until, "number_of_credits": TRIAL_EXTENSION_CREDITS}
    acc["trial_expires_at"] = valid_until
    acc["expired_screen_type"] = ""
    return t["trial_extension"]


@route("GET", "/api/v1/team/shared/")
def team_shared_data(body):
    """The groups and hosts that the team shares."""
    team()
    return {"groups": [{"id": g["id"], "title": g["label"]} for g in STATE.get("groups", []) if g.get("shared")],
            "hosts": [h for h in STATE.get("hosts", []) if h.get("shared")]}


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
    (STATE.get("account") or {}).pop("paid", None)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("PORT %d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
