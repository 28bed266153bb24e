#!/usr/bin/env python3
"""Stand-in for the app's backend server: one process on this machine that keeps its state in
memory for as long as it runs. ApiClient, NoteData and DataManager post form fields to
/api/<action> and get JSON with "result" ("1" = success) and "data"; /files/... serves what the
answers point at (lesson zips and screenshots, avatars, material pictures, the update APK).

    python3 stubs/server/server.py [--port 8765] [--version 1.0] [--apk path/to/app.apk]

It prints "listening on http://127.0.0.1:PORT" once it accepts requests (port 0 picks a free one).
VIP serial activation is a purchase check: the stand-in always refuses it, and login's "key" is
always empty.
"""
import argparse, base64, io, json, os, random, re, struct, sys, threading, time, zipfile, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
PASSWORD = re.compile(r'^[@A-Za-z0-9!#$%^&*.~]{6,20}$')
USER_KEYS = ('realname', 'birthday', 'email', 'mobile', 'province', 'city', 'district', 'sina_uid',
             'txwb_id', 'qq_id', 'school', 'description')
VIDEO_KEYS = ('title', 'did', 'phid', 'k1', 'k2', 'k3', 'duration', 'createtime', 'tags', 'type', 'role')


def png(color, width=64, height=48):
    """A PNG of one solid colour such as '#1e88e5'."""
    rgb = bytes.fromhex(color.lstrip('#'))
    raw = b''.join(b'\x00' + rgb * width for _ in range(height))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


class Backend:
    def __init__(self, data, version, apk):
        self.data, self.app_version, self.apk = data, version, apk
        self.lock = threading.Lock()
        self.users = {}        # id -> user dict (password under 'pwd')
        self.codes = {}        # phone -> (code, time sent)
        self.videos = {}       # net id -> lesson dict, with its files under 'blobs'
        self.favorites = {}    # uid -> list of lesson ids
        self.avatars = {}      # file name -> bytes
        self.changes = 0       # featured-course version: counts uploads, edits and deletes
        self.deleted = []      # (version, net id) of deleted lessons
        self.next_id = 1000

    def new_id(self):
        self.next_id += 1
        return str(self.next_id)

    def user_by_account(self, account):
        return next((u for u in self.users.values() if u['account'] == account), None)

    # accounts -------------------------------------------------------------------------------
    def version(self, p, base):
        return {'result': '1', 'data': {'version': self.app_version, 'content': 'version ' + self.app_version,
                                        'downurl': base + '/files/app.apk' if self.apk else ''},
                'app_version': self.app_version, 'knowledge': '1', 'isgoods': '0', 'area': '1'}

    def authcode(self, p, base):
        phone, registered = p.get('phone', ''), self.user_by_account(p.get('phone', '')) is not None
        if p.get('type') == 'reg' and registered:
            return {'result': '492'}
        if p.get('type') != 'reg' and not registered:
            return {'result': '496'}
        sent = self.codes.get(phone)
        if sent and time.time() - sent[1] < 60:
            return {'result': '491'}
        code = '%06d' % random.randrange(1000000)
        self.codes[phone] = (code, time.time())
        return {'result': '1', 'code': code}

    def register(self, p, base):
        account, nickname = p.get('account', ''), p.get('nickname', '')
        if not account:
            return {'result': '511'}
        if self.user_by_account(account):
            return {'result': '513'}
        if any(u['realname'] == nickname for u in self.users.values()):
            return {'result': '521'}
        uid = self.new_id()
        user = dict((k, '') for k in USER_KEYS)
        user.update(id=uid, account=account, pwd=p.get('password', ''), realname=nickname,
                    mobile=p.get('mobile', ''), sex=int(p.get('sex') or 0), medium_head='')
        self.users[uid] = user
        return {'result': '1', 'id': uid}

    def checkname(self, p, base):
        taken = any(u['realname'] == p.get('nickname') for u in self.users.values())
        return {'result': '521' if taken else '1'}

    def login(self, p, base):
        if not p.get('account') or not p.get('password'):
            return {'result': '402'}
        user = self.user_by_account(p['account'])
        if user is None or user['pwd'] != p['password']:
            return {'result': '401'}
        answer = dict((k, v) for k, v in user.items() if k not in ('pwd', 'account'))
        answer.update(result='1', key='')
        return answer

    def vipinfo(self, p, base):
        user = self.users.get(p.get('uid'))
        if user is None:
            return {'result': '0'}
        # The serial is always refused, so no user has VIP time.
        return {'result': '1', 'data': {'viptimes': 0}}

    def vip(self, p, base):
        return {'result': '0', 'errorMsg': 'serial not accepted'}

    def resetpwd(self, p, base):
        user = self.user_by_account(p.get('phone', ''))
        if user is None:
            return {'result': '521'}
        if not PASSWORD.match(p.get('password', '')):
            return {'result': '522'}
        user['pwd'] = p['password']
        return {'result': '1'}

    def changepwd(self, p, base):
        user = self.users.get(p.get('uid'))
        if user is None or not PASSWORD.match(p.get('new', '')):
            return {'result': '502'}
        if user['pwd'] != p.get('old'):
            return {'result': '501'}
        user['pwd'] = p['new']
        return {'result': '1'}

    def submit(self, p, base):
        user = self.users.get(p.get('id'))
        if user is None:
            return {'result': '0'}
        for key in USER_KEYS:
            if key in p:
                user[key] = p[key]
        if 'sex' in p:
            user['sex'] = int(p['sex'] or 0)
        if p.get('head'):
            name = 'head_%s_%d.png' % (user['id'], len(self.avatars))
            self.avatars[name] = base64.b64decode(p['head'])
            user['medium_head'] = base + '/files/avatar/' + name
        return {'result': '1', 'medium_head': user['medium_head']}

    def schools(self, p, base):
        return {'result': '1', 'data': [{'name': n} for n in self.data['schools'].get(p.get('area'), [])]}

    def logout(self, p, base):
        return {'result': '1' if p.get('uid') in self.users else '0'}

    # lessons --------------------------------------------------------------------------------
    def upload(self, p, base, body):
        if p.get('uid') not in self.users:
            return {'result': '0'}
        blobs = {}
        with zipfile.ZipFile(io.BytesIO(body)) as archive:
            for name in archive.namelist():
                if not name.endswith('/'):
                    # The app packs its audio as .amr; it is served under the .mp3 name the app
                    # unpacks to .adt.
                    blobs[re.sub(r'\.amr$', '.mp3', os.path.basename(name))] = archive.read(name)
        nid = self.new_id()
        video = dict((k, p.get(k, '')) for k in VIDEO_KEYS)
        video.update(id=nid, uid=p['uid'], pages=int(p.get('pages') or 0), blobs=blobs,
                     createtime=p.get('createtime') or time.strftime('%Y-%m-%d %H:%M:%S'))
        self.videos[nid] = video
        self.changes += 1
        return {'result': '1', 'data': self.describe(video, base)}

    def describe(self, video, base):
        answer = dict((k, v) for k, v in video.items() if k != 'blobs')
        shot = base + '/files/video/%s/screenshot.png' % video['id'] if 'screenshot.png' in video['blobs'] else ''
        answer.update(files=sorted(video['blobs']), downurl=base + '/files/video/%s.zip' % video['id'],
                      weburl=base + '/web/' + video['id'], screenshot=shot, screenshot_m=shot, screenshot_s=shot)
        return answer

    def videos_of(self, p, base):
        return {'result': '1', 'data': [self.describe(v, base) for v in self.videos.values() if v['uid'] == p.get('uid')]}

    def delete(self, p, base):
        if self.videos.pop(p.get('id'), None) is None:
            return {'result': '451'}
        self.changes += 1
        self.deleted.append((self.changes, p['id']))
        return {'result': '1'}

    def edit(self, p, base):
        video = self.videos.get(p.get('id'))
        if video is None:
            return {'result': '0'}
        for key in ('title', 'phid', 'did', 'tags'):
            video[key] = p.get(key, video[key])
        self.changes += 1
        return {'result': '1'}

    def favorite(self, p, base):
        if p.get('uid') not in self.users or p.get('id') is None:
            return {'result': '0'}
        ids = self.favorites.setdefault(p['uid'], [])
        if p.get('action') == '1' and p['id'] not in ids:
            ids.append(p['id'])
        elif p.get('action') != '1' and p['id'] in ids:
            ids.remove(p['id'])
        return {'result': '1'}

    def favorites_of(self, p, base):
        return {'result': '1', 'data': self.favorites.get(p.get('uid'), [])}

    def boutiques(self, p, base):
        since = int(p.get('version') or 0)
        data = []
        for order, video in enumerate(sorted(self.videos.values(), key=lambda v: int(v['id']))):
            item = self.describe(video, base)
            user = self.users.get(video['uid'], {})
            item.update(uname=user.get('realname', ''), uimg=user.get('medium_head', ''), sort=order,
                        updatetime=str(self.changes))
            data.append(item)
        gone = [nid for version, nid in self.deleted if version > since]
        return {'result': '1', 'version': str(self.changes), 'del': ','.join(gone), 'data': data}

    # catalogs, materials and search ---------------------------------------------------------
    def knowledge(self, p, base):
        return {'result': '1', 'data': self.data['knowledge']}

    def areas(self, p, base):
        return {'result': '1', 'data': self.data['areas']}

    def picture(self, material, base, page=None):
        name = '%d.png' % material['id'] if page is None else '%d_%d.png' % (material['id'], page)
        return base + '/files/material/' + name

    def materials(self, p, base):
        return {'result': '1', 'data': [{'id': m['id'], 'simg': self.picture(m, base), 'img': self.picture(m, base)}
                                        for m in self.data['materials'] if m['type'] == p.get('type')]}

    def docimages(self, p, base):
        doc = next((m for m in self.data['materials'] if str(m['id']) == p.get('id') and m.get('pages')), None)
        if doc is None:
            return {'result': '0'}
        pages = [self.picture(doc, base, n) for n in range(1, doc['pages'] + 1)]
        return {'result': '1', 'data': [{'simg': url, 'img': url} for url in pages]}

    def searchweb(self, p, base):
        found = [m for m in self.data['materials'] if p.get('key', '') and p['key'] in m['tags']]
        size, page = int(p.get('size') or 50), int(p.get('page') or 1)
        found = found[(page - 1) * size:page * size]
        return {'result': '1', 'data': [{'simg': self.picture(m, base), 'bimg': self.picture(m, base)} for m in found]}

    def searchimages(self, p, base):
        found = [m for m in self.data['materials'] if m['knowledge'] == p.get('kid')]
        return {'result': '1', 'data': [{'id': m['id'], 'tags': m['tags'], 'simg': self.picture(m, base),
                                         'img': self.picture(m, base)} for m in found]}

    # files ----------------------------------------------------------------------------------
    def file(self, path):
        """The bytes and type served at /files/<path>, or None."""
        match = re.match(r'^video/(\d+)\.zip$', path)
        if match and match.group(1) in self.videos:
            out = io.BytesIO()
            with zipfile.ZipFile(out, 'w') as archive:
                for name, blob in self.videos[match.group(1)]['blobs'].items():
                    archive.writestr(name, blob)
            return out.getvalue(), 'application/zip'
        match = re.match(r'^video/(\d+)/(.+)$', path)
        if match and match.group(1) in self.videos and match.group(2) in self.videos[match.group(1)]['blobs']:
            return self.videos[match.group(1)]['blobs'][match.group(2)], 'application/octet-stream'
        match = re.match(r'^material/(\d+)(?:_(\d+))?\.png$', path)
        material = match and next((m for m in self.data['materials'] if m['id'] == int(match.group(1))), None)
        if material:
            shade = int(match.group(2) or 0) * 24
            color = '#%02x%02x%02x' % tuple(max(0, c - shade) for c in bytes.fromhex(material['color'][1:]))
            return png(color), 'image/png'
        if path.startswith('avatar/') and path[7:] in self.avatars:
            return self.avatars[path[7:]], 'image/png'
        if path == 'app.apk' and self.apk:
            with open(self.apk, 'rb') as f:
                return f.read(), 'application/vnd.android.package-archive'
        return None


ACTIONS = {'version': 'version', 'authcode': 'authcode', 'register': 'register', 'checkname': 'checkname',
           'login': 'login', 'vipinfo': 'vipinfo', 'vip': 'vip', 'resetpwd': 'resetpwd', 'changepwd': 'changepwd',
           'submit': 'submit', 'updateuser': 'submit', 'schools': 'schools', 'logout': 'logout',
           'videos': 'videos_of', 'delete': 'delete', 'edit': 'edit', 'favorite': 'favorite',
           'favorites': 'favorites_of', 'boutiques': 'boutiques', 'knowledge': 'knowledge', 'areas': 'areas',
           'materials': 'materials', 'docimages': 'docimages', 'searchweb': 'searchweb',
           'searchimages': 'searchimages'}


def handler_for(backend):
    class Handler(BaseHTTPRequestHandler):
        def base(self):
            return 'http://' + self.headers.get('Host', '127.0.0.1')

        def send(self, status, body, kind):
            self.send_response(status)
            self.send_header('Content-Type', kind)
            self.send_header('Content-Length', str(len(body)))
            self.end_headers()
            self.wfile.write(body)

        def do_GET(self):
            path = urlparse(self.path).path
            with backend.lock:
                found = backend.file(path[len('/files/'):]) if path.startswith('/files/') else None
            if found is None:
                return self.send(404, b'not found', 'text/plain')
            self.send(200, found[0], found[1])

        def do_POST(self):
            url = urlparse(self.path)
            action = url.path[len('/api/'):] if url.path.startswith('/api/') else ''
            body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
            params = dict((k, v[0]) for k, v in parse_qs(url.query).items())
            with backend.lock:
                if action == 'upload':
                    answer = backend.upload(params, self.base(), body)
                elif action in ACTIONS:
                    params.update((k, v[0]) for k, v in parse_qs(body.decode('utf-8'), keep_blank_values=True).items())
                    answer = getattr(backend, ACTIONS[action])(params, self.base())
                else:
                    return self.send(404, b'no such action', 'text/plain')
            self.send(200, json.dumps(answer, ensure_ascii=False).encode('utf-8'), 'application/json; charset=utf-8')

        def log_message(self, *args):
            pass
    return Handler


def main():
    parser = argparse.ArgumentParser(description=__doc__.split('\n')[0])
    parser.add_argument('--port', type=int, default=8765)
    parser.add_argument('--version', default='1.0', help='the newest app version the server offers')
    parser.add_argument('--apk', help='the APK served as that version')
    args = parser.parse_args()
    with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
        backend = Backend(json.load(f), args.version, args.apk)
    server = ThreadingHTTPServer(('127.0.0.1', args.port), handler_for(backend))
    print('listening on http://127.0.0.1:%d' % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
