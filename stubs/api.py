"""Stand-in for the app's API server (zhushouapi.lorvaria.cn), which is gone.

python3 api.py PORT DATA_FILE serves 127.0.0.1:PORT, which the app reaches as its HTTP proxy, and
answers from the data file: m=Article&a=lists (page of a typeid, optional keyword), m=Article&a=view
(an article's body) and m=ad&a=view (an ad, served to its own channel only).
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

port, data_file = int(sys.argv[1]), sys.argv[2]
with open(data_file, encoding="utf-8") as f:
    DATA = json.load(f)
ARTICLES = [dict(zip(("aid", "typeid", "title", "body"), a), litpic=f"/uploads/{a[0]}.jpg") for a in DATA["articles"]]


def row(a, *keys):
    return {k: str(a[k]) for k in keys}


def lists(q):
    t, page, size = int(q["typeid"]), int(q.get("page", "1")), int(q.get("pageSize", "20"))
    found = [a for a in ARTICLES if t in (a["typeid"], DATA["topid"]) and q.get("keyword", "") in a["title"]]
    return {"next": len(found) > page * size,
            "data": [row(a, "aid", "title", "litpic") for a in found[(page - 1) * size:page * size]]}


def view(q):
    found = [a for a in ARTICLES if str(a["aid"]) == q.get("aid")]
    return {"status": 1, "data": row(found[0], "aid", "title", "body")} if found else {"status": 0}


def ad(q):
    found = [d for d in DATA["ads"] if str(d["aid"]) == q.get("id") and d["channel"] == q.get("umengchannel")]
    return {"status": found[0]["status"], "data": row(found[0], "aid", "url", "litpic", "name", "token")} \
        if found else {"status": 0}


ROUTES = {("Article", "lists"): lists, ("Article", "view"): view, ("ad", "view"): ad}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        q = {k: v[0] for k, v in parse_qs(urlsplit(self.path).query).items()}
        route = ROUTES.get((q.get("m"), q.get("a")))
        code, body = (200, route(q)) if route else (404, {"status": 0})
        out = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        self.wfile.write(out)

    def log_message(self, fmt, *args):
        pass


ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
