#!/usr/bin/env python3
"""Recomputes 001_com/excluded-sources.txt (or another module's list): builds the module with Maven, and leaves out
every source file that kotlinc or javac reports an error in, with the files that name a class declared in one of
those, until the module compiles. Start: the list given by --keep (files left out for a stated reason) or empty.
Usage: tools/update-excluded.py [--module 001_com] [--keep FILE] [--mvn-args ...]"""
import argparse, os, re, subprocess, sys

ap = argparse.ArgumentParser()
ap.add_argument('--module', default='001_com')
ap.add_argument('--keep', help='file of paths that stay out whatever happens')
ap.add_argument('--start-from-current', action='store_true', help='begin with the current list instead of --keep')
ap.add_argument('--max-rounds', type=int, default=30)
a = ap.parse_args()
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
mod = os.path.join(root, a.module)
src = os.path.join(mod, 'src/main/java')
lst = os.path.join(mod, 'excluded-sources.txt')

files = []
for d, _, fs in os.walk(src):
    for f in fs:
        if f.endswith(('.java', '.kt')):
            files.append(os.path.relpath(os.path.join(d, f), src))
files.sort()

def read(p):
    return [l.strip() for l in open(p) if l.strip() and not l.startswith('#')] if p and os.path.exists(p) else []

# what each file declares (package + top-level type names) and mentions
decl, text, pkg, imports = {}, {}, {}, {}
for f in files:
    t = open(os.path.join(src, f), encoding='utf-8', errors='replace').read()
    text[f] = t
    m = re.search(r'^\s*package\s+([\w.]+)', t, re.M)
    pkg[f] = m.group(1) if m else ''
    names = set(re.findall(r'^(?:[\w@]+\s+)*(?:class|interface|enum|object|@interface)\s+([\w$]+)', t, re.M))
    names.add(os.path.splitext(os.path.basename(f))[0])
    if f.endswith('.kt'):
        base = os.path.splitext(os.path.basename(f))[0]
        names.add(base + 'Kt')
        names.update(re.findall(r'^(?:(?:private|internal|public|inline)\s+)*fun\s+(?:<[^>]*>\s*)?(?:[\w.<>?]+\.)?(\w+)\s*\(', t, re.M))
        names.update(re.findall(r'^(?:(?:private|internal|public|const)\s+)*va[lr]\s+(?:[\w.<>?]+\.)?(\w+)', t, re.M))
    decl[f] = {n for n in names if n}
    # names imported one by one: such an import hides a same-package type of that name (Java and Kotlin alike)
    imports[f] = {m.group(2): m.group(1) for m in re.finditer(r'^\s*import\s+([\w.]+)\.(\w+)\s*;?\s*$', t, re.M)}

by_pkg = {}
for f in files:
    by_pkg.setdefault(pkg[f], []).append(f)

tokens = {f: set(re.findall(r'[\w$]+', text[f])) for f in files}
index = {}
for f in files:
    for tok in tokens[f]:
        index.setdefault(tok, []).append(f)

def users_of(f):
    out = set()
    if f not in pkg:  # written after this run began
        return out
    p = pkg[f]
    for n in decl[f]:
        fq = (p + '.' + n) if p else n
        for g in index.get(n, ()):
            if g != f and ((pkg[g] == p and imports[g].get(n, p) == p) or fq in text[g]):
                out.add(g)
    return out

def closure(bad):
    todo, seen = list(bad), set(bad)
    while todo:
        f = todo.pop()
        for g in users_of(f):
            if g not in seen:
                seen.add(g); todo.append(g)
    return seen

keep = set(read(a.keep))
excluded = set(read(lst)) if a.start_from_current else set(keep)
excluded = closure(excluded)
staged = os.path.join(mod, 'target/staged-src')
for rnd in range(a.max_rounds):
    with open(lst, 'w') as fh:
        fh.write('# Files left out of the build for now (README: why). Made by tools/update-excluded.py.\n')
        fh.write(''.join(x + '\n' for x in sorted(excluded)))
    print(f'round {rnd}: {len(excluded)} left out of {len(files)}', flush=True)
    r = subprocess.run(['mvn', '-B', '-o', '-q', '-f', os.path.join(root, 'pom.xml'), '-pl', a.module, '-am', 'compile'] + os.environ.get('MVN_ARGS', '').split(),
                       capture_output=True, text=True, cwd=root)
    out = r.stdout + r.stderr
    log = os.environ.get('UPDATE_LOG', '/tmp/update-excluded-last.log')
    open(log, 'w').write(out)
    if rnd == 0:
        open(log + '.first', 'w').write(out)  # the errors before anything is left out
    with open(log + '.all', 'w' if rnd == 0 else 'a') as fh:  # every round's errors
        fh.write(out)
    if r.returncode == 0:
        print('compiles'); break
    bad = set()
    for m in re.finditer(r'(?:e: (?:file://)?|\[ERROR\] )(/[^\s:]+\.(?:java|kt))', out):
        p = m.group(1)
        if p.startswith(staged + '/'):
            bad.add(os.path.relpath(p, staged))
        elif p.startswith(src + '/'):
            bad.add(os.path.relpath(p, src))
    # kotlinc: "class a.b.C, unresolved supertypes: ..." names no file
    fq2file = {(pkg[f] + '.' + n if pkg[f] else n): f for f in files for n in decl[f]}
    for m in re.finditer(r'^\s+class ([\w.$]+), unresolved supertypes', out, re.M):
        c = m.group(1)
        while c and c not in fq2file and '.' in c:
            c = c.rsplit('.', 1)[0]  # a nested class: its outer class's file
        if c in fq2file:
            bad.add(fq2file[c])
    bad -= excluded
    if not bad:
        print('build fails with no file to leave out; see /tmp/update-excluded-last.log'); sys.exit(1)
    excluded |= closure(bad)
else:
    sys.exit(1)
