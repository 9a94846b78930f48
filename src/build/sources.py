#!/usr/bin/env python3
"""Lays out the sources that the build compiles: a tree of links to every .java and .kt file of
src/main/java and stubs/, less the files that src/build/excluded.txt leaves out of the build.

javac gets only this tree, so a left-out file is never seen, not even through -sourcepath.
excluded.txt: one path (relative to the project's root) or glob pattern a line ('*' also matches '/'),
'#' starts a comment.
Usage: sources.py <basedir> <outdir>          (run by the pom in generate-sources)
       sources.py <basedir> --list-excluded   (prints the left-out files)
"""
import fnmatch, os, shutil, sys

ROOTS = ("src/main/java", "stubs")


def excluded_matcher(base):
    exact, patterns = set(), []
    path = os.path.join(base, "src/build/excluded.txt")
    if os.path.exists(path):
        for line in open(path, encoding="utf-8"):
            line = line.split("#", 1)[0].strip()
            if not line:
                continue
            if any(c in line for c in "*?["):
                patterns.append(line)
            else:
                exact.add(line)
    return lambda rel: rel in exact or any(fnmatch.fnmatchcase(rel, p) for p in patterns)


def sources(base):
    for root in ROOTS:
        top = os.path.join(base, root)
        for d, _, files in os.walk(top):
            for f in files:
                if f.endswith((".java", ".kt")):
                    full = os.path.join(d, f)
                    yield os.path.relpath(full, base), os.path.relpath(full, top)


def main():
    base = sys.argv[1]
    is_excluded = excluded_matcher(base)
    if sys.argv[2] == "--list-excluded":
        for rel, _ in sources(base):
            if is_excluded(rel):
                print(rel)
        return
    out = sys.argv[2]
    shutil.rmtree(out, ignore_errors=True)
    kept = left = 0
    for rel, inner in sources(base):
        if is_excluded(rel):
            left += 1
            continue
        target = os.path.join(out, inner)
        os.makedirs(os.path.dirname(target), exist_ok=True)
        os.symlink(os.path.abspath(os.path.join(base, rel)), target)
        kept += 1
    print(f"sources: {kept} files in the build, {left} left out (src/build/excluded.txt)")


if __name__ == "__main__":
    main()
