#!/usr/bin/env python3
# Stand-in for the school's "StudyTeach" server that the class board app talks to (API.md): the form-POST
# API under /StudyTeach/API/..., the quality-report H5 pages, image files, the update APK and the
# Seniverse weather API. Answers are computed from one school's data (school.json) and the request's
# fields; check-ins and scanned QR records are kept in memory. Python 3 standard library only.
# Usage: python3 school_server.py --port N   (N=0 picks a free port; prints "ready <port>" when listening)
import argparse, datetime as dt, json, os, re, struct, sys, threading, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
LOCK = threading.RLock()
ROUTES, IMAGES = {}, {}
D, S = {}, {}          # data from school.json; state: check records, scanned quality/award records
WD = ['星期一', '星期二', '星期三', '星期四', '星期五', '星期六', '星期日']
KINDS = [('rule', '违纪'), ('evaluate', '评价'), ('sanitation', '卫生')]
APK = b'PK\x05\x06' + b'\0' * 18  # an empty zip archive


class Err(Exception):
    pass


def load():
    with open(os.path.join(HERE, 'school.json'), encoding='utf-8') as f:
        D.clear(), D.update(json.load(f))
    S.clear()
    S.update(checks=[{'who': c['who'], 'date': ago(c['ago']), 'time': c['time']} for c in D['checks']], quality=[], awards=[])
    IMAGES.clear()
    walk(D)


def walk(x):
    if isinstance(x, dict):
        for v in x.values():
            walk(v)
    elif isinstance(x, list):
        for v in x:
            walk(v)
    elif isinstance(x, str) and x.startswith('/upload/'):
        IMAGES[x] = None


def png(path, w=16, h=16):
    c = zlib.crc32(path.encode())
    raw = (b'\0' + bytes((c >> 16 & 255, c >> 8 & 255, c & 255)) * w) * h
    ch = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    return (b'\x89PNG\r\n\x1a\n' + ch(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + ch(b'IDAT', zlib.compress(raw)) + ch(b'IEND', b''))


# ---------------------------------------------------------------- shared helpers
def today():
    return dt.date.today()


def ago(n):
    return today() - dt.timedelta(days=n)


def ds(d, sep='-'):
    return d.strftime('%Y{0}%m{0}%d'.format(sep))


def hm():
    return dt.datetime.now().strftime('%H:%M')


def pdate(s):
    m = re.search(r'(\d{4})\D?(\d{1,2})\D?(\d{1,2})', s or '')
    try:
        return dt.date(*map(int, m.groups())) if m else today()
    except ValueError:
        return today()


def empty(v):
    return v in (None, '', 'null')


def page(lst, p, size=10):
    i = int(p) if str(p).isdigit() and int(p) > 0 else 1
    return lst[(i - 1) * size:i * size]


def find(lst, key, val):
    return next((x for x in lst if x.get(key) == val and not empty(val)), None)


def need(x, msg):
    if not x:
        raise Err(msg)
    return x


def split(s):
    return [x for x in (s or '').split(',') if not empty(x)]


def newest(lst):
    return sorted(lst, key=lambda x: x.get('ago', 0))


def school(p):
    return need(p.get('schoolId') == D['school']['schoolId'] and D['school'], '学校不存在')


def klass(p, key='classId'):
    school(p)
    return need(find(D['classes'], 'classId', p.get(key)), '班级不存在')


def kopt(p):  # class when given, None for school-wide (school board)
    return klass(p) if not empty(p.get('classId')) else school(p) and None


def device(p):
    return need(find(D['devices'], 'machineCode', p.get('machineCode')), '设备未注册')


def C(p):
    device(p)
    return klass(p)


def student(p, key='studentId'):
    school(p)
    return need(find(D['students'], 'studentId', p.get(key)), '学生不存在')


def studs(cid):
    return [s for s in D['students'] if s['classId'] == cid]


def tch(tid):
    return find(D['teachers'], 'teacherId', tid) or {}


def by_card(card):
    return find(D['students'], 'cardId', card) or find(D['teachers'], 'cardId', card)


def by_talk(tid):
    return find(D['students'], 'talkId', tid) or find(D['teachers'], 'talkId', tid)


def of_class(lst, k):  # items of a class plus school-wide ones (classId "")
    return newest([x for x in lst if x.get('classId') in ('', k and k['classId'])])


def urls(paths, key='url', **extra):
    return [dict({key: u}, **{k: u for k in extra}) for u in paths]


def swipes(who, d, start='00:00', end='23:59'):
    return sorted(c['time'] for c in S['checks'] if c['who'] == who and c['date'] == d and start <= c['time'] <= end)


def first(who, d):
    return (swipes(who, d) or [''])[0]


def on_leave(sid, d):
    return any(l['studentId'] == sid and ago(l['ago']) == d for l in D['leaves'])


def lessons(cid, d):
    k = find(D['classes'], 'classId', cid)
    if d.weekday() > 4:
        return []
    return [dict(p, course=c, date=d, time=p['start'] + '-' + p['end'],
                 teacher=next((t for t in D['teachers'] if t['course'] == c), {}))
            for p, c in zip(D['pitches'], k['timetable'][d.weekday()])]


def course_now(cid):
    """The lesson under way ("1") or the next one ("2", maybe on a later school day), and the one after."""
    t, d = hm(), today()
    up = [l for l in lessons(cid, d) if l['end'] >= t] + [l for n in range(1, 8) for l in lessons(cid, d + dt.timedelta(n))]
    cur, nxt = up[0], up[1]
    return cur, nxt, '1' if cur['date'] == d and cur['start'] <= t else '2'


def code_of(content, table):
    return need(table.get(re.sub(r'^[^0-9A-Za-z]+', '', content or '')), '二维码无效')


def api(path):
    def reg(f):
        ROUTES['/StudyTeach/API/' + path + '.do'] = f
        return f
    return reg


# ---------------------------------------------------------------- start-up
@api('teacher/classBrandAppVersonV460')
def version(p):
    v = D['app']['versionCode']
    return {'versionCode': v, 'versionUrl': 'http://%s/StudyTeach/apk/classbrand-%s.apk' % (p['_host'], v)}


@api('classBrand/getInfoByMachineCodeV600')
def machine(p):
    d = device(p)
    return {k: d[k] for k in ('schoolId', 'classId', 'city', 'machineType')}


# ---------------------------------------------------------------- class home
@api('classBrand/indexV600')
def index(p):
    k, s, t = C(p), D['school'], today()
    st = studs(k['classId'])
    firsts = [f for f in (first(x['studentId'], t) for x in st) if f]
    leave = sum(on_leave(x['studentId'], t) for x in st)
    late = len([f for f in firsts if f > k['lateAfter']])
    n = len(st)
    return {'schoolName': s['schoolName'], 'schoolUrl': s['schoolUrl'], 'className': k['className'],
            'isShowFlag': k['isShowFlag'], 'bzrName': tch(k['bzr']).get('name', ''), 'classSlogan': k['classSlogan'],
            'faceSystem': k['faceSystem'],
            'todayMap': {'checkRate': str(len(firsts) * 100 // n if n else 0), 'allNum': n, 'checkNum': len(firsts),
                         'abnormalNum': max(n - len(firsts) - leave, 0) + late, 'leaveNum': leave, 'checkTime': k['checkTime']}}


@api('classBrand/getBigPhotoV600')
def big_photo(p):
    return {'bigImg': urls(C(p)['bigImg'])}


@api('classBrand/getClassCourseV600')
def class_course(p):
    cur, nxt, st = course_now(C(p)['classId'])
    return {'name': cur['course'], 'nextName': nxt['course'], 'status': st, 'teacherName': cur['teacher'].get('name', ''),
            'time': cur['time']}


@api('classBrand/getNoticeListV600')
def notices_home(p):
    device(p)
    return {'noticeList': [{'titile': n['title'], 'createDate': ds(ago(n['ago'])), 'noticeMsg': n['msg'],
                            'url': (n['images'] or [''])[0]} for n in of_class(D['notices'], kopt(p))]}


@api('classBrand/getStudentMessageV600')
def student_messages(p):
    k = C(p)
    out = []
    for s in studs(k['classId']):
        n = len([m for m in D['messages'] if m['studentId'] == s['studentId'] and not m['read']])
        if n:
            out.append({'studentName': s['name'], 'msgNum': str(n), 'headUrl': s['headUrl']})
    return {'msgList': out}


@api('classBrand/moralListV600')
def moral_today(p):
    k = C(p)
    recs = [c for c in D['competitions'] if c['classId'] == k['classId'] and c['ago'] == 0]
    return {'todayCompetition': [{'title': title, 'recordList': [{'students': c['name'], 'msg': c['msg'], 'deduct': c['deduct']}
                                                                 for c in recs if c['kind'] == kind]}
                                 for kind, title in KINDS if any(c['kind'] == kind for c in recs)]}


# ---------------------------------------------------------------- check-in
def check_in(u, k):
    t, who = hm(), u.get('studentId') or u.get('teacherId')
    win = next((c for c in D['checkTypes'] if c['start'] <= t <= c['end']), {'start': '00:00', 'end': '23:59'})
    before = swipes(who, today(), win['start'], win['end'])
    S['checks'].append({'who': who, 'date': today(), 'time': t})
    if 'teacherId' in u:
        return '教师签到成功'
    return '离校签到成功' if before else ('迟到' if k and t > k['lateAfter'] else '签到成功')


@api('classBrand/check/saveSchoolCheckV460')
def school_check(p):
    device(p)
    k = kopt(p)
    u = need(by_card(p.get('cardId')), '该卡未登记')
    out = {'studentHeadUrl': u['headUrl'], 'studentName': u['name'], 'studentCard': u['cardId'],
           'type': '1' if 'teacherId' in u else '0'}
    if 'studentId' in u and k and u['classId'] != k['classId']:
        return dict(out, checkStatus='0', checkStatusInfo='非本班学生，请到本班班牌签到')
    return dict(out, checkStatus='1', checkStatusInfo=check_in(u, k))


@api('classBrand/check/saveUserFaceCheckV600')
def face_check(p):
    device(p)
    k = kopt(p)
    u = need(by_talk(p.get('talkId')), '未找到该用户')
    need(not empty(p.get('imgUrl')), '照片为空')
    if 'studentId' in u and k and u['classId'] != k['classId']:
        raise Err('非本班学生，请到本班班牌签到')
    return {'name': u['name'], 'code': u.get('code', u.get('teacherId')), 'checkStatusInfo': check_in(u, k)}


@api('classBrand/synUserInfoV600')
def syn_users(p):
    k = C(p)
    base = {'schoolId': D['school']['schoolId'], 'classId': k['classId'], 'className': k['className']}
    users = [dict(base, faceUrl=s['faceUrl'], name=s['name'], talkId=s['talkId'], userType='S') for s in studs(k['classId'])]
    courses = {c for day in k['timetable'] for c in day}
    users += [dict(base, faceUrl=t['headUrl'], name=t['name'], talkId=t['talkId'], userType='T')
              for t in D['teachers'] if t['course'] in courses]
    return {'userLists': page(users, p.get('pageIndex'), 20)}


# ---------------------------------------------------------------- personal center
@api('parent/screenOrders/loginV460')
def card_login(p):
    device(p)
    u = need(by_card(p.get('cardId')), '该卡未登记')
    need('studentId' in u, '非学生卡')
    return {'studentId': u['studentId'], 'name': u['name']}


@api('classBrand/center/getPersonalCenterV600')
def personal(p):
    device(p)
    u = by_card(p.get('cardId')) if p.get('loginType') == '0' else by_talk(p.get('userId'))
    need(u, '未找到该学生')
    need('studentId' in u, '非学生卡')
    return {'name': u['name'], 'studentId': u['studentId'], 'parentId': u['parentId'], 'classId': u['classId'], 'url': u['headUrl']}


def messages(p, read):
    s = student(p)
    return [{'parentName': m['parentName'], 'msg': m['msg'], 'createDate': ds(ago(m['ago']))}
            for m in newest(D['messages']) if m['studentId'] == s['studentId'] and m['read'] == read]


@api('classBrand/message/getUnreadMessageListV470')
def unread(p):
    return {'list': messages(p, False)}


@api('classBrand/message/getReadMessageListV470')
def read_messages(p):
    return {'list': page(messages(p, True), p.get('pageIndex'))}


@api('classBrand/center/getMyCheckStatusListV460')
def my_check_status(p):
    klass(p)
    return {'statusList': [{'name': n} for n in D['checkStatuses']]}


@api('classBrand/center/getMyCheckListV460')
def my_check(p):
    device(p)
    s, d = student(p), pdate(p.get('date'))
    f, leave, now = first(s['studentId'], d), on_leave(s['studentId'], d), (today(), hm())
    groups = []
    for l in lessons(s['classId'], d):
        if (d, l['start']) > now:
            cell = {'checkTime': '', 'checkStatus': ''}
        elif leave:
            cell = {'checkTime': '请假', 'checkStatus': '0'}
        elif f and f <= l['end']:
            cell = {'checkTime': f, 'checkStatus': '1' if f <= l['start'] else '0'}
        else:
            cell = {'checkTime': '未签到', 'checkStatus': '0'}
        if not groups or groups[-1]['atabtitle'] != l['half']:
            groups.append({'atabtitle': l['half'], 'rowlist': []})
        groups[-1]['rowlist'].append({'pitchName': l['pitchName'], 'courseName': l['course'], 'checkStatuList': [cell]})
    return {'list': groups}


@api('classBrand/center/getMyEvaluateListV460')
def my_evals(p):
    device(p)
    s = student(p)
    evs = [e for e in newest(D['evaluations']) if e['studentId'] == s['studentId']]
    return {'mode': page([{'evaluateId': 'e%d' % D['evaluations'].index(e), 'selEvaluateRank': e['rank'], 'evaluateTitle': e['title'],
                           'msg': e['msg'], 'createDate': ds(ago(e['ago'])), 'teacherName': tch(e['teacherId']).get('name', ''),
                           'urlList': [{'url': u, 'evaluateImgId': str(i)} for i, u in enumerate(e['images'])]} for e in evs],
                         p.get('pageIndex'))}


@api('classBrand/center/getMyAwardListV460')
def my_awards(p):
    device(p)
    s = student(p)
    k = find(D['classes'], 'classId', s['classId'])
    aws = [a for a in newest(D['awards'] + S['awards']) if a['studentId'] == s['studentId']]
    return {'mode': [{'studentName': s['name'], 'className': k['className'], 'title': a['title'], 'msg': a['msg'],
                      'list': a.get('images', [])} for a in aws]}


@api('classBrand/center/getMyRuleListV460')
def my_rules(p):
    device(p)
    s = student(p)
    rs = [r for r in newest(D['rules']) if r['studentId'] == s['studentId']]
    return {'mode': page([{'ruleId': 'r%d' % D['rules'].index(r), 'ruleDate': ds(ago(r['ago'])), 'msg': r['msg'],
                           'teacherName': tch(r['teacherId']).get('name', ''), 'types': r['types'],
                           'urlList': [{'url': u, 'ruleImgId': str(i)} for i, u in enumerate(r['images'])]} for r in rs],
                         p.get('pageIndex'))}


@api('classBrand/center/getMyQualityListV460')
def my_quality(p):
    klass(p)
    s = student(p)
    rs = [r for r in newest(D['qualityRecords'] + S['quality']) if r['studentId'] == s['studentId']]
    return {'list': page([{'titleName': r['titleName'], 'createDate': ds(ago(r['ago'])), 'scoreType': r['scoreType'],
                           'scoreTypeFlag': r['scoreTypeFlag'], 'score': r['score']} for r in rs], p.get('pageIndex'))}


@api('quality/resource/getNowQualityV460')
def now_quality(p):
    klass(p)
    return {'qualityId': next((q['qualityId'] for q in D['qualities'] if q['current']), '')}


@api('parent/quality/prtGetQualityListV460')
def quality_list(p):
    klass(p), student(p)
    return {'list': [{'qualityId': q['qualityId'], 'qualityName': q['qualityName']} for q in D['qualities']]}


@api('classBrand/center/getMyHomeworkListV490')
def my_homework(p):
    device(p)
    s, d = student(p), pdate(p.get('date'))
    return {'mode': [dict(homework_item(h), rank=h['ranks'].get(s['studentId'], '0'))
                     for h in D['homework'] if h['classId'] == s['classId'] and ago(h['ago']) == d]}


@api('parent/pLookForGradeTypeV480')
def grade_types(p):
    klass(p)
    return {'typeList': [{'msg': t} for t in D['examTypes']], 'courseList': D['courses']}


@api('parent/pLookForGradeV480')
def grades(p):
    klass(p)
    s = student(p)
    sid, types, cids = s['studentId'], split(p.get('typeName')), split(p.get('courseId'))
    idx = [i for i, c in enumerate(D['courses']) if not cids or c['id'] in cids]
    out = []
    for e in newest(D['exams']):
        sc = e['scores']
        if sid not in sc or types and e['type'] not in types:
            continue
        mates = [x for x in sc if find(D['students'], 'studentId', x)['classId'] == s['classId']]
        rank = lambda pool, f: str(1 + sum(f(x) > f(sid) for x in pool))
        grade = lambda r: r if e['isShowGradeRank'] == 'yes' else '-1'
        tot = lambda x: sum(sc[x][i] for i in idx)
        out.append({'resultId': e['resultId'], 'type': e['type'], 'examTime': ds(ago(e['ago'])), 'remark': e['remark'],
                    'typeName': ','.join(D['courses'][i]['name'] for i in idx) if cids else '',
                    'isShowGradeRank': e['isShowGradeRank'], 'totalScore': str(tot(sid)), 'classRank': rank(mates, tot),
                    'gradeRank': grade(rank(sc, tot)),
                    'resultList': [{'tcourseName': D['courses'][i]['name'], 'grade': str(sc[sid][i]), 'singleRemark': '',
                                    'rank': rank(mates, lambda x: sc[x][i]),
                                    'courseGradeRank': grade(rank(sc, lambda x: sc[x][i]))} for i in idx]})
    return {'list': page(out, p.get('pageIndex'))}


# ---------------------------------------------------------------- QR records
@api('classBrand/quality/saveQrCodeRecordV460')
def save_quality_qr(p):
    klass(p)
    s, q = student(p), code_of(p.get('content'), D['qrQuality'])
    S['quality'].append(dict(q, studentId=s['studentId'], ago=0))
    return {}


@api('classBrand/award/saveAwardQrCodeRecordV470')
def save_award_qr(p):
    klass(p)
    s, a = student(p), code_of(p.get('content'), D['qrAward'])
    S['awards'].append(dict(a, studentId=s['studentId'], ago=0, images=[]))
    return {}


# ---------------------------------------------------------------- moral tables, personal centre moral tab
def moral(p):
    return need(find(D['morals'], 'moralId', p.get('moralId')), '德育类型不存在')


def weeks():
    mon = today() - dt.timedelta(today().weekday())
    return [('w%d' % i, ['本周', '上周', '前周'][i], mon - dt.timedelta(7 * i), mon - dt.timedelta(7 * i - 6)) for i in range(3)]


@api('classBrand/moral/getMoralListV470')
def moral_list(p):
    school(p)
    mt = p.get('machineType')
    return {'moralList': [{'moralId': m['moralId'], 'moralName': m['moralName']} for m in D['morals']
                          if empty(mt) or mt in m['machineTypes']]}


@api('classBrand/moral/getHistoryListV470')
def moral_history(p):
    kopt(p), moral(p)
    return {'historyList': [{'historyId': h, 'historyName': '%s(%s-%s)' % (n, a.strftime('%m.%d'), b.strftime('%m.%d'))}
                            for h, n, a, b in weeks()]}


@api('classBrand/moral/getMoralClassListV470')
def moral_classes(p):
    kopt(p), moral(p)
    return {'classList': [{'classId': k['classId'], 'className': k['className']} for k in D['classes']]}


@api('classBrand/moral/getMoralDataV470')
def moral_data(p):
    school(p)
    m, hid = moral(p), p.get('historyId')
    if empty(hid):
        a, b = dt.date.min, dt.date.max
    else:
        a, b = need(next((w[2:] for w in weeks() if w[0] == hid), None), '历史记录不存在')
    ks = [klass(p)] if not empty(p.get('classId')) else D['classes']
    recs = [r for r in D['moralDaily'] if r['moralId'] == m['moralId'] and a <= ago(r['ago']) <= b]
    sums = lambda sids: [sum(r['score'] for r in recs if r['studentId'] in sids and r['item'] == it) for it in m['items']]
    if p.get('type') == '2':
        head, rows = '班级', [(k['className'], sums({s['studentId'] for s in studs(k['classId'])})) for k in ks]
    else:
        head, rows = '姓名', [(s['name'], sums({s['studentId']})) for k in ks for s in studs(k['classId'])]
    rows = [(n, [str(v) for v in vals + [sum(vals)]]) for n, vals in rows]
    cols = m['items'] + ['总分']
    return {'typeListInTable': [{'name': c} for c in [head] + cols],
            'dataListInTable': [{'dataList': [{'valueName': v} for v in [n] + vals]} for n, vals in rows],
            'typeListInCharts': [{'name': c} for c in cols],
            'dataListInCharts': [{'name': n, 'dataList': [{'valueName': v} for v in vals]} for n, vals in rows]}


@api('classBrand/center/getStudentMoralDetailV480')
def moral_detail(p):
    school(p)
    m, s, d = moral(p), student(p), pdate(p.get('detailDate'))
    recs = [r for r in D['moralDaily'] if r['moralId'] == m['moralId'] and r['ago'] <= 27]
    total = lambda sid: sum(r['score'] for r in recs if r['studentId'] == sid)
    mine = [r for r in recs if r['studentId'] == s['studentId']]
    day = [r for r in mine if ago(r['ago']) == d]
    return {'startDate': ds(ago(27), '.'), 'endDate': ds(today(), '.'), 'dayScore': str(sum(r['score'] for r in day)),
            'classRank': str(1 + sum(total(x['studentId']) > total(s['studentId']) for x in studs(s['classId']))),
            'titleList': [{'name': it, 'score': str(sum(r['score'] for r in mine if r['item'] == it))} for it in m['items']],
            'middleList': [{'titleName': it, 'score': str(sum(r['score'] for r in day if r['item'] == it)),
                            'item': [{'name': r['name'], 'score': '%+d' % r['score']} for r in day if r['item'] == it]}
                           for it in m['items']]}


# ---------------------------------------------------------------- quality reports
def evals_for(p, s):
    return [e for e in newest(D['qualityEvals']) if e['studentId'] == s['studentId'] and e['qualityId'] == p.get('qualityId')
            and all(empty(p.get(k)) or e[f] == p.get(k) for k, f in (('role', 'role'), ('q_type', 'q_type'), ('titleId', 'typeId')))]


@api('teacher/quality/getDailyEvaluateListV460')
def daily_evals(p):
    k, s = klass(p), student(p)
    need(find(D['qualities'], 'qualityId', p.get('qualityId')), '评价不存在')
    evs = evals_for(p, s)
    months = []
    for e in page(evs, p.get('pageIndex')):
        t = find(D['qualityTypes'], 'typeId', e['typeId'])
        mn = ago(e['ago']).strftime('%Y年%m月')
        if not months or months[-1]['monthName'] != mn:
            months.append({'monthName': mn, 'list': []})
        months[-1]['list'].append({'typeName': t['titleName'], 'evaluateId': e['evaluateId'], 'trunks': t['titleName'],
                                   'createDate': ds(ago(e['ago'])), 'typeId': e['typeId'], 'dataFrom': 'app',
                                   'qualityId': e['qualityId'], 'type': '1', 'msg': e['msg'], 'classId': k['classId'],
                                   'q_type': e['q_type']})
    role = find(D['roles'], 'role', p.get('role'))
    return {'topName': s['name'] + ('·' + role['name'] if role else ''), 'monthList': months,
            'msg': '共%d条评价，最近一个月%d条' % (len(evs), len([e for e in evs if e['ago'] <= 30]))}


@api('parent/quality/prtGetEvaluateDetailV460')
def eval_detail(p):
    klass(p)
    s = student(p)
    qt = need(find(D['qualityTypes'], 'typeId', p.get('typeId')), '评价类型不存在')
    q = dict(p, titleId=qt['typeId'], q_type=p.get('q_type') or '0')
    if empty(p.get('evaluateId')):
        ev = (evals_for(q, s) or [{}])[0]
    else:
        ev = need(find(D['qualityEvals'], 'evaluateId', p.get('evaluateId')), '评价不存在')
    ans = ev.get('answers', {})
    peers = [e['answers'] for e in D['qualityEvals'] if e['typeId'] == qt['typeId'] and e['qualityId'] == ev.get('qualityId')]

    def node(n):
        a = (ans.get(n['titleId']) or []) + ['', '', '']
        out = {'leafFlag': '0' if n.get('trunkList') or n.get('childList') else '1', 'name': n['name'], 'titleId': n['titleId'],
               'questionType': n.get('questionType', ''), 'result': a[0], 'realScore': a[1], 'url': a[2], 'evaluate': '',
               'items': json.dumps([{'option': o} for o in n['items']], ensure_ascii=False) if n.get('items') else '',
               'statsNum': str(sum(1 for x in peers if a[0] and x.get(n['titleId'], [''])[0] == a[0])),
               'allStatsNum': str(sum(1 for x in peers if n['titleId'] in x)), 'description': n.get('description', ''),
               'highestScore': n.get('highestScore', ''), 'trunkList': [], 'childList': []}
        for key in ('trunkList', 'childList'):
            out[key] = [node(c) for c in n.get(key, [])]
        return out

    tree = [node(n) for n in qt['questions']]
    leaves = lambda ns: sum(leaves(n['trunkList'] + n['childList']) if n['leafFlag'] == '0' else 1 for n in ns)
    return {'qsCount': str(leaves(tree)), 'scoreType': qt['scoreType'], 'list': tree}


# ---------------------------------------------------------------- notices
@api('classBrand/getNoticeListByPageV600')
def notices(p):
    return {'noticeList': page([{'noticeTitle': n['title'], 'noticeMsg': n['msg'], 'noticeTime': ds(ago(n['ago'])),
                                 'noticePerson': n['person'], 'urlList': n['images']} for n in of_class(D['notices'], kopt(p))],
                               p.get('pageIndex'))}


def led(n):
    return {'noticeTitle': n['title'], 'noticeMsg': n['msg'], 'noticeTime': ds(ago(n['ago'])), 'urlList': urls(n['images'])}


@api('classBrand/ledNoticeListV480')
def led_notices(p):
    return {'ledNoticeList': page([led(n) for n in of_class(D['ledNotices'], kopt(p))], p.get('pageIndex'))}


@api('classBrand/todayLedNoticeListV480')
def led_today(p):
    return {'ledNoticeList': [dict(led(n), startTime=n['start'], endTime=n['end'], templateName=n['template'],
                                   templateUrl=n['templateUrl']) for n in of_class(D['ledNotices'], kopt(p)) if n['ago'] == 0]}


# ---------------------------------------------------------------- menu, attendance
@api('classBrand/getMenusV600')
def menus(p):
    device(p), kopt(p)
    return {'functions': [{'code': c, 'name': n} for c, n in D['menus']]}


def check_type(p):
    return need(find(D['checkTypes'], 'checkingId', int(p['checkingId']) if str(p.get('checkingId')).isdigit() else None),
                '考勤类型不存在')


def window(sid, c):
    return swipes(sid, today(), c['start'], c['end'])


@api('teacher/classCheckListV460')
def class_checks(p):
    st = studs(klass(p)['classId'])
    rows = []
    for c in page(D['checkTypes'], p.get('pageIndex')):
        n = [len(window(s['studentId'], c)) for s in st]
        rows.append({'checkTypeName': c['checkTypeName'], 'checkingId': c['checkingId'], 'intoSchNo': sum(x > 0 for x in n),
                     'outSchNo': sum(x > 1 for x in n), 'noCheckNo': sum(x == 0 for x in n)})
    return {'todayMap': {'allStudentNo': len(st), 'inOrOutSchlist': rows}}


@api('teacher/todayInOrOutSchListV460')
def class_check_detail(p):
    k, c = klass(p), check_type(p)
    out = {'inList': [], 'outList': [], 'noCheckList': []}
    for s in studs(k['classId']):
        w = window(s['studentId'], c)
        item = lambda t: {'studentId': s['studentId'], 'studentName': s['name'], 'headUrl': s['headUrl'], 'checkTime': t}
        out['inList' if w else 'noCheckList'].append(item(w[0] if w else ''))
        if len(w) > 1:
            out['outList'].append(item(w[-1]))
    return out


# ---------------------------------------------------------------- competitions
def competitions(kind):
    def handler(p):
        k, span = klass(p), 7 if p.get('timeType') == 'week' else 31
        recs = [c for c in newest(D['competitions']) if c['kind'] == kind and c['classId'] == k['classId'] and c['ago'] < span]
        days = sorted({c['ago'] for c in recs})
        return {'dataList': [{'createDate': ds(ago(a)), 'list': [{'name': c['name'], 'msg': c['msg'], 'titles': c['titles'],
                                                                  'urlList': urls(c['images'], realUrl=1)}
                                                                 for c in recs if c['ago'] == a]}
                             for a in page(days, p.get('pageIndex'))]}
    return handler


for _kind, _path in (('rule', 'rule/getRuleListV470'), ('evaluate', 'evaluate/getEvaluateListV470'),
                     ('sanitation', 'sanitation/getSanitationListV470')):
    api('classBrand/' + _path)(competitions(_kind))


# ---------------------------------------------------------------- news and homework
def homework_item(h):
    return {'title': h['title'], 'teacherName': tch(h['teacherId']).get('name', ''), 'detail': h['detail'],
            'completeDate': ds(ago(h['ago'] - 1)), 'urlList': urls(h['images'], 'realUrl', url=1)}


def homework_on(p):
    k, d = C(p), pdate(p.get('date'))
    return [h for h in D['homework'] if h['classId'] == k['classId'] and ago(h['ago']) == d]


@api('classBrand/getClassJobV600')
def class_jobs(p):
    return {'jobList': [{'jobName': h['title'], 'teacherName': tch(h['teacherId']).get('name', '')} for h in homework_on(p)]}


@api('classBrand/getClassTasksV490')
def class_tasks(p):
    return {'tasts': [homework_item(h) for h in homework_on(p)]}


def news_of(k):
    return [n for n in newest(D['news']) if n['classId'] == k['classId']]


@api('classBrand/classNewsV600')
def class_news_home(p):
    k = C(p)
    return {'newsList': page([{'newsId': 'n%d' % D['news'].index(n), 'date': ds(ago(n['ago'])), 'headUrl': tch(n['teacherId'])['headUrl'],
                               'newContent': n['msg'], 'teacherName': tch(n['teacherId'])['name'],
                               'newsThumUrl': (n['images'] or [''])[0], 'newsBigUrl': (n['images'] or [''])[0]}
                              for n in news_of(k)], p.get('pageIndex'), 5)}


@api('parent/prtClassNewsListV460')
def class_news(p):
    k = klass(p)
    return {'dataList': page([{'createDate': ds(ago(n['ago'])), 'msg': n['msg'], 'newsTeacherName': tch(n['teacherId'])['name'],
                               'isNet': False, 'urlList': urls(n['images'], realUrl=1)} for n in news_of(k)], p.get('pageIndex'))}


# ---------------------------------------------------------------- albums
def album(a):
    return {'photoId': a['photoId'], 'title': a['title'], 'thumUrl': a['pics'][0], 'bigUrl': a['pics'][0],
            'url': a['pics'][0], 'picNum': str(len(a['pics'])), 'createDate': ds(ago(a['ago']))}


@api('classBrand/photosV600')
def photos_home(p):
    k = C(p)
    return {'photos': page([album(a) for a in newest(D['albums']) if a['classId'] == k['classId']], p.get('pageIndex'), 10)}


@api('teacher/schoolPhotoListV470')
def school_albums(p):
    klass(p)
    return {'dataList': page([album(a) for a in newest(D['albums']) if a['classId'] == ''], p.get('pageIndex'))}


@api('teacher/clsPhotoListV460')
def class_albums(p):
    k = klass(p)
    return {'dataList': page([album(a) for a in newest(D['albums']) if a['classId'] == k['classId']], p.get('pageIndex'))}


@api('teacher/clsPhotoDetListV460')
def album_pictures(p):
    klass(p)
    a = need(find(D['albums'], 'photoId', p.get('photoId')), '相册不存在')
    return {'dataList': page([{'photoId': a['photoId'], 'picId': '%s_%d' % (a['photoId'], i + 1), 'url': u, 'thumUrl': u,
                               'bigUrl': u, 'picCount': str(len(a['pics']))} for i, u in enumerate(a['pics'])], p.get('pageIndex'))}


# ---------------------------------------------------------------- timetable
@api('teacher/scheduleWorkDayV460')
def work_days(p):
    klass(p)
    d = pdate(p.get('date'))
    mon = d - dt.timedelta(d.weekday())
    return {'workDayList': [{'dayName': '%s %s' % (WD[i], (mon + dt.timedelta(i)).strftime('%m-%d'))} for i in range(5)]}


@api('teacher/schedulenewChangeClassV460')
def timetable(p):
    k = klass(p)
    d = pdate(p.get('date'))
    mon = d - dt.timedelta(d.weekday())
    week = [lessons(k['classId'], mon + dt.timedelta(i)) for i in range(5)]
    groups = []
    for i, pt in enumerate(D['pitches']):
        if not groups or groups[-1]['atabtitle'] != pt['half']:
            groups.append({'atabtitle': pt['half'], 'rowlist': []})
        groups[-1]['rowlist'].append({'pitchName': pt['pitchName'], 'time': pt['start'] + '-' + pt['end'],
                                      'subjectList': [{'name': day[i]['course'], 'teacherName': day[i]['teacher'].get('name', '')}
                                                     for day in week]})
    return {'list': groups}


# ---------------------------------------------------------------- school
@api('classBrand/school/getSchoolInfoV470')
def school_info(p):
    s = school(p)
    return {'content': s['content'], 'url': s['url']}


@api('classBrand/school/getDataInfoV470')
def showcase(p):
    school(p)
    need(p.get('functionCode') in D['showcase'], '栏目不存在')
    return {'list': D['showcase'][p.get('functionCode')]}


@api('classBrand/school/getSchoolIndexV470')
def school_index(p):
    s = school(p)
    device(p)
    return {'schoolName': s['schoolName'], 'schoolUrl': s['schoolUrl'], 'moduleList': [{'code': c} for c in D['schoolModules']]}


# ---------------------------------------------------------------- screensaver, exam, lesson mode
@api('classBrand/defaultPageV480')
def default_page(p):
    k = klass(p)
    return {'classInfo': k['classInfo'], 'classSlogan': k['classSlogan'], 'awardList': k['awards']}


@api('classBrand/getClassCourseV460')
def class_course_saver(p):
    cur = course_now(C(p)['classId'])[0]
    return {'name': cur['course'], 'time': cur['time'], 'teacherName': cur['teacher'].get('name', '')}


@api('classBrand/exam/getIndexV460')
def exam_index(p):
    k = C(p)
    r = find(D['examRooms'], 'classId', k['classId'])
    if not r:
        return {'courseList': []}
    seats = [find(D['students'], 'studentId', sid) for sid in r['students']]
    return {'courseList': [dict(e, resultId='R' + e['courseId'], classroomName=r['classroomName'], columnMax=r['columnMax'],
                                rowMax=r['rowMax'],
                                studentList=[{'studentId': s['studentId'], 'studentName': s['name'], 'headUrl': s['headUrl'],
                                              'seatNo': '%02d' % (i + 1), 'examNo': s['code']} for i, s in enumerate(seats)])
                           for e in r['exams']]}


@api('classBrand/getCurrentCourseV480')
def lesson_mode(p):
    k = C(p)
    cur, nxt, st = course_now(k['classId'])
    out = []
    for s in studs(k['classId']):
        f = first(s['studentId'], today()) if cur['date'] == today() else ''
        t = '4' if on_leave(s['studentId'], cur['date']) else '3' if not f else '1' if f <= cur['start'] else '5'
        out.append({'studentId': s['studentId'], 'studentName': s['name'], 'headUrl': s['headUrl'], 'type': t})
    m = lambda l: {'courseName': l['course'], 'time': l['time'], 'teacherName': l['teacher'].get('name', '')}
    return {'allNum': str(len(out)), 'currentCourseMap': dict(m(cur), headUrl=cur['teacher'].get('headUrl', '')),
            'nextCourseMap': m(nxt), 'studentList': out,
            'typeList': [{'type': t, 'num': str(sum(x['type'] == t for x in out))} for t in '123456']}


# ---------------------------------------------------------------- power schedule
@api('classBrand/getClassBrandTimeV510')
def brand_time(p):
    school(p)
    d = device(p)
    return {'openTime': d.get('openTime', D['school']['openTime']), 'closeTime': d.get('closeTime', D['school']['closeTime'])}


# ---------------------------------------------------------------- H5 quality report pages
H5 = {
    'report': ('initReportZonghe', '''
function render(a, call) {
  var list = evs(a);
  show((D.students[a.studentId] || '') + ' 综合素质报告', D.qTypes.map(function (q) {
    var n = list.filter(function (e) { return e.q_type == q.q_type; }).length;
    return {text: q.name + '（' + n + '条评价）', n: n, q_type: q.q_type};
  }), function (r) {
    call('lookReportDetail', {q_type: r.q_type, roleType: a.roleType, studentId: a.studentId, quality: a.quality});
  });
}'''),
    'reportDetail': ('initReportType', '''
function render(a, call) {
  var list = evs(a);
  show((D.students[a.studentId] || '') + ' 评价维度', D.types.map(function (t) {
    var es = list.filter(function (e) { return e.typeId == t.typeId; });
    var sc = es.reduce(function (s, e) { return s + e.score; }, 0);
    return {text: t.titleName + '（' + es.length + '条，合计' + sc + '分）', n: es.length, t: t};
  }), function (r) {
    call('lookReportDetailType', {roleType: a.roleType, studentId: a.studentId, quality: a.quality,
      titleName: r.t.titleName, classId: a.classId, typeId: r.t.typeId, q_type: a.q_type});
  });
}'''),
    'reportDetailRole': ('initReportRole', '''
function render(a, call) {
  var list = evs(a), type = D.types.filter(function (t) { return t.typeId == a.typeId; })[0] || {};
  show((D.students[a.studentId] || '') + ' ' + (type.titleName || ''), D.roles.map(function (r) {
    var es = list.filter(function (e) { return e.role == r.role; });
    return {text: r.name + '（' + es.length + '条评价）', n: es.length, role: r.role, last: es.length ? es[0].evaluateId : ''};
  }), function (r) {
    var p = {studentId: a.studentId, classId: a.classId, typeId: a.typeId, type: '1', quality: a.quality,
      studentNames: D.students[a.studentId] || '', answerType: 'all', q_type: a.q_type, dataFrom: 'app', role: r.role};
    if (a.q_type == '1') { p.evaluateId = r.last; call('lookAnswerRoleDailay', p); }
    else { p.memberId = a.memberId; p.titleName = type.titleName || ''; call('lookAnswerRoleZonghe', p); }
  });
}'''),
}

H5_COMMON = '''
function show(title, rows, tap) {
  document.getElementById('title').textContent = title;
  var ul = document.getElementById('list');
  ul.innerHTML = '';
  rows = rows.filter(function (r) { return r.n > 0; });
  if (!rows.length) ul.innerHTML = '<li>暂无数据</li>';
  rows.forEach(function (r) {
    var li = document.createElement('li');
    li.textContent = r.text;
    li.onclick = function () { tap(r); };
    ul.appendChild(li);
  });
}
function evs(a) {
  return D.evals.filter(function (e) {
    return e.studentId == a.studentId && e.qualityId == a.quality && (!a.q_type || e.q_type == a.q_type)
      && (!a.typeId || e.typeId == a.typeId);
  });
}
function connect(cb) {
  if (window.WebViewJavascriptBridge) cb(window.WebViewJavascriptBridge);
  else document.addEventListener('WebViewJavascriptBridgeReady', function () { cb(window.WebViewJavascriptBridge); }, false);
}
connect(function (bridge) {
  bridge.registerHandler(INIT, function (data, respond) {
    var a = typeof data == 'string' ? JSON.parse(data || '{}') : (data || {});
    render(a, function (name, payload) { bridge.callHandler(name, JSON.stringify(payload), function () {}); });
    if (respond) respond('ok');
  });
  bridge.init(function (message, respond) { if (respond) respond(''); });
});
'''


def h5(name):
    init, render = H5[name]
    data = {'students': {s['studentId']: s['name'] for s in D['students']}, 'qTypes': D['qTypes'], 'roles': D['roles'],
            'types': [{'typeId': t['typeId'], 'titleName': t['titleName']} for t in D['qualityTypes']],
            'evals': [dict({k: e[k] for k in ('evaluateId', 'studentId', 'qualityId', 'typeId', 'role', 'q_type')},
                           score=sum(int(a[1] or 0) for a in e['answers'].values())) for e in newest(D['qualityEvals'])]}
    js = 'var INIT = %s, D = %s;\n%s\n%s' % (json.dumps(init), json.dumps(data, ensure_ascii=False), render, H5_COMMON)
    return ('<!DOCTYPE html>\n<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">'
            '<title>综合素质评价</title></head>\n<body><h3 id="title">综合素质评价</h3><ul id="list"></ul>\n<script>\n%s</script>\n'
            '</body></html>\n' % js.replace('</', '<\\/'))


# ---------------------------------------------------------------- HTTP
def weather(q):
    w = D['weather'].get(q.get('location', ''))
    if not w:
        return 404, {'status': 'The location can not be found.', 'status_code': 'AP010010'}
    return 200, {'results': [{'location': {'name': q['location']}, 'daily': [dict(w, date=ds(today()))],
                              'last_update': dt.datetime.now().strftime('%Y-%m-%dT%H:%M:%S+08:00')}]}


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, fmt, *args):
        if VERBOSE:
            sys.stderr.write('server: %s\n' % (fmt % args))

    def reply(self, status, body, ctype='application/json;charset=UTF-8'):
        if not isinstance(body, bytes):
            body = (body if isinstance(body, str) else json.dumps(body, ensure_ascii=False)).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def body(self):
        if 'chunked' in self.headers.get('Transfer-Encoding', ''):
            out = b''
            while True:
                n = int(self.rfile.readline().split(b';')[0], 16)
                out += self.rfile.read(n + 2)[:n]
                if not n:
                    return out
        return self.rfile.read(int(self.headers.get('Content-Length') or 0))

    def form(self, raw):
        ctype = self.headers.get('Content-Type', '')
        m = re.search(r'boundary="?([^";]+)', ctype)
        if ctype.startswith('multipart/') and m:
            out = {}
            for part in raw.split(b'--' + m.group(1).encode())[1:]:
                head, _, val = part.partition(b'\r\n\r\n')
                name = re.search(rb'name="([^"]*)"', head)
                if name and b'filename=' not in head:
                    out[name.group(1).decode()] = val[:-2].decode('utf-8', 'replace') if val.endswith(b'\r\n') else val.decode('utf-8', 'replace')
            return out
        return {k: v[0] for k, v in parse_qs(raw.decode('utf-8', 'replace'), keep_blank_values=True).items()}

    def do_GET(self):
        self.route(b'')

    def do_POST(self):
        self.route(self.body())

    def route(self, raw):
        u = urlsplit(self.path)
        q = {k: v[0] for k, v in parse_qs(u.query, keep_blank_values=True).items()}
        with LOCK:
            if u.path in ROUTES:
                p = dict(q, **self.form(raw), _host=self.headers.get('Host', '127.0.0.1'))
                try:
                    res = {'code': '1', 'msg': '', 'data': ROUTES[u.path](p)}
                except Err as e:
                    res = {'code': '0', 'msg': str(e), 'data': {}}
                return self.reply(200, res)
            if u.path in IMAGES:
                IMAGES[u.path] = IMAGES[u.path] or png(u.path)
                return self.reply(200, IMAGES[u.path], 'image/png')
            if re.match(r'/StudyTeach/apk/[\w.-]+\.apk$', u.path):
                return self.reply(200, APK, 'application/vnd.android.package-archive')
            if u.path == '/v3/weather/daily.json':
                return self.reply(*weather(q))
            m = re.match(r'/StudyTeach/mobile/quality/(\w+)\.jsp$', u.path)
            if m and m.group(1) in H5:
                return self.reply(200, h5(m.group(1)), 'text/html;charset=UTF-8')
        self.reply(404, {'code': '0', 'msg': '接口不存在: ' + u.path, 'data': {}})


VERBOSE = False

if __name__ == '__main__':
    ap = argparse.ArgumentParser(description='stand-in school server for the class board app')
    ap.add_argument('--port', type=int, default=0)
    ap.add_argument('--host', default='127.0.0.1')
    ap.add_argument('--verbose', action='store_true')
    args = ap.parse_args()
    VERBOSE = args.verbose
    load()
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print('ready %d' % server.server_address[1], flush=True)
    server.serve_forever()
