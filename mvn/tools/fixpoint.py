#!/usr/bin/env python3
"""Keeps the NOT COMPILED list in mvn/app/pom.xml: finds which first-commit files compile.
usage: fixpoint.py PROJECT [--all] [--bring PREFIX ...] [--write]
  start set = the pom's NOT COMPILED list (or nothing with --all), less files under each --bring prefix
  (prefix relative to src/main/java, e.g. app/feed/ or com/valbeto/knit/MainX.kt).
  Failing first-commit files are excluded again until everything left compiles; a failing file that is
  NOT from the first commit (new code, stubs) stops the run with its errors.
  Errors of every file excluded on the way: /tmp/fix-<project>/errors.txt
  --write puts the resulting list into mvn/app/pom.xml."""
import os, re, subprocess, shutil, sys
P = os.path.abspath(sys.argv[1]); args = sys.argv[2:]
W = '/tmp/fix-' + re.sub(r'\W', '_', P)
SRC = os.path.join(P, 'src/main/java')
POM = os.path.join(P, 'mvn/app/pom.xml')
first = set(l[len('src/main/java/'):] for l in subprocess.run(['git', '-C', P, 'ls-tree', '-r', '--name-only', '2205cae'], capture_output=True, text=True).stdout.split('\n') if l.startswith('src/main/java/'))
allf = sorted(os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(SRC) for f in fs if f.endswith(('.kt', '.java')))
pomtext = open(POM).read()
a = pomtext.index('<!-- BEGIN NOT COMPILED -->'); b = pomtext.index('<!-- END NOT COMPILED -->')
pomlist = re.findall(r'<exclude>(.*?)</exclude>', pomtext[a:b])
excluded = set() if '--all' in args else set(pomlist)
# the screen cycle's files (pending/feed/block*.txt) come in only together: they stay out, and on the list (--cycle: brought too)
import glob
cycle = set() if '--cycle' in args else set(f for l in glob.glob(P + '/pending/feed/block*.txt') for f in open(l).read().split()) & set(pomlist)
brought = []
if '--bring' in args:
    i = args.index('--bring') + 1
    while i < len(args) and not args[i].startswith('--'): brought.append(args[i]); i += 1
    excluded = set(x for x in excluded if not any(x.startswith(p) for p in brought)) | cycle
os.makedirs(W, exist_ok=True)
errlog = open(W + '/errors.txt', 'w')
CPF = P + '/target-fix/cp.txt'
if not os.path.exists(CPF):  # the libraries' class path, once (needs one `mvn compile` of mvn/android-libs first)
    subprocess.run(['mvn', '-B', '-q', '-o', '-pl', 'mvn/android-libs', 'dependency:build-classpath', '-Dmdep.outputFile=' + CPF, '-Dmdep.includeScope=test'], cwd=P, check=True)
cp = [l for l in open(CPF).read().strip().split(':') if not l.endswith('.aar')] + [P + '/mvn/android-libs/target/classes']
def stage():
    st = W + '/src'
    shutil.rmtree(st, ignore_errors=True)
    for f in allf:
        if f in excluded: continue
        d = os.path.join(st, f); os.makedirs(os.path.dirname(d), exist_ok=True); shutil.copy(os.path.join(SRC, f), d)
    if os.path.isdir(P + '/stubs/libs'):
        shutil.copytree(P + '/stubs/libs', st, dirs_exist_ok=True)
    return st
def collect(lines, st, pat):
    out = {}
    for l in lines:
        m = re.match(re.escape(st) + pat, l)
        if m: out.setdefault(m.group(1), []).append(l.replace(st + '/', ''))
    return out
it = 0
while True:
    it += 1
    st = stage()
    subprocess.run([os.path.join(os.path.dirname(os.path.abspath(__file__)), 'kc.sh'), P, W + '/kout', st], check=True, stdout=subprocess.DEVNULL)
    lines = open(W + '/kout.kerr').read().splitlines()
    bad = collect(lines, st, r'/(\S+?\.(?:kt|java)):')
    for l in lines:
        if not l.startswith(st): print('  unparsed:', l[:300])
    kind = 'kotlin'
    if not bad and not any(not l.startswith(st) for l in lines):
        javas = [os.path.join(dp, f) for dp, _, fs in os.walk(st) for f in fs if f.endswith('.java')]
        shutil.rmtree(W + '/jout', ignore_errors=True); os.makedirs(W + '/jout')
        r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-proc:none', '-d', W + '/jout', '-cp', ':'.join(cp + [W + '/kout'])] + javas, capture_output=True, text=True)
        bad = collect(r.stderr.splitlines(), st, r'/(\S+?\.java):\d+: error')
        kind = 'java'
        if r.returncode != 0 and not bad: print(r.stderr[:3000]); sys.exit(1)
    elif not bad:
        sys.exit(1)
    if not bad: break
    new = [f for f in bad if f not in first]
    if new:
        print('NEW (not first-commit) files fail to compile; fix them:')
        for f in new: print('\n'.join(bad[f][:30]))
        sys.exit(1)
    for f, e in sorted(bad.items()): errlog.write('\n'.join(e) + '\n')
    errlog.flush()
    excluded |= set(bad)
    print(f'iter {it}: {kind} excluded {len(bad)} more, total {len(excluded)}', flush=True)
res = sorted(x for x in excluded if x in first or x in cycle)
print('compiles:', len([f for f in allf if f not in excluded]), 'of', len(allf), '; not compiled:', len(res), '(pom list had', len(pomlist), ')')
if brought:
    still = [x for x in res if any(x.startswith(p) for p in brought)]
    print('brought in:', len([x for x in allf if any(x.startswith(p) for p in brought) and x not in cycle]) - len([x for x in still if x not in cycle]), '; still out under --bring:', len(still))
reg = [x for x in res if x not in pomlist]
if reg: print('REGRESSION: these compiled before and now fail (see errors.txt):', reg)
if '--write' in args:
    body = '<!-- BEGIN NOT COMPILED -->\n' + ''.join('                    <exclude>%s</exclude>\n' % e for e in res) + '                    '
    open(POM, 'w').write(pomtext[:a] + body + pomtext[b:])
    print('pom written')
