#!/usr/bin/env python3
# One Kotlin pass over the build plus the files listed in LISTFILE (paths under src/main/java), printing
# every error of every file, so that files that only compile together (the screen block, block.txt) can
# be mended one by one. usage: [EXTRA="dir ..."] python3 pending/feed/blockcheck.py . [LISTFILE ...]
# (default lists: pending/feed/block*.txt and needs.txt; EXTRA: more source roots to stage).
# Needs target-fix/cp.txt (fixpoint makes it).
import glob, os, re, subprocess, shutil, sys
P = os.path.abspath(sys.argv[1])
lists = sys.argv[2:] or sorted(glob.glob(P + '/pending/feed/block*.txt')) + [P + '/pending/feed/needs.txt']
bring = [f for l in lists for f in open(l).read().split()]
W = '/tmp/blockcheck-' + re.sub(r'\W', '_', P)
SRC = os.path.join(P, 'src/main/java'); POM = os.path.join(P, 'mvn/app/pom.xml')
allf = sorted(os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(SRC) for f in fs if f.endswith(('.kt', '.java')))
t = open(POM).read(); a = t.index('<!-- BEGIN NOT COMPILED -->'); b = t.index('<!-- END NOT COMPILED -->')
ex = set(re.findall(r'<exclude>(.*?)</exclude>', t[a:b])) - set(bring)
st = W + '/src'; shutil.rmtree(st, ignore_errors=True)
for f in allf:
    if f in ex: continue
    d = os.path.join(st, f); os.makedirs(os.path.dirname(d), exist_ok=True); shutil.copy(os.path.join(SRC, f), d)
if os.path.isdir(P + '/stubs/libs'): shutil.copytree(P + '/stubs/libs', st, dirs_exist_ok=True)
for extra in os.environ.get('EXTRA','').split():
    shutil.copytree(extra, st, dirs_exist_ok=True)
subprocess.run([P + '/mvn/tools/kc.sh', P, W + '/kout', st], check=True)
for l in open(W + '/kout.kerr'): print(l.rstrip().replace(st + '/', ''))
