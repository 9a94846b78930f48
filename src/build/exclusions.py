#!/usr/bin/env python3
"""Rewrites src/build/excluded.txt from the build's errors: compiles the files of src/main/java and
stubs/, leaves out every file that fails, and compiles again until what is left compiles clean (a file
that uses a left-out one fails in the next round). Run from the project's root after the resource steps
(bash src/build/fullcompile.sh runs them). Patterns kept at the top of excluded.txt, above the line
'# generated', stay as they are.
"""
import glob, os, re, subprocess, sys

sys.path.insert(0, os.path.dirname(__file__))
from sources import excluded_matcher  # noqa: E402

HEAD = "# generated"
LIST = "src/build/excluded.txt"


def main():
    kept_head = []
    if os.path.exists(LIST):
        for line in open(LIST, encoding="utf-8"):
            if line.strip() == HEAD:
                break
            kept_head.append(line)
    open(LIST, "w", encoding="utf-8").write("".join(kept_head))
    fixed = excluded_matcher(".")
    files = sorted(os.path.join(d, f) for root in ("src/main/java", "stubs")
                   for d, _, fs in os.walk(root) for f in fs if f.endswith(".java"))
    files = [f for f in files if not fixed(f)]
    rfiles = [os.path.join(d, f) for d, _, fs in os.walk("target/generated-sources/r") for f in fs]
    # Classes an earlier build made from these sources must not stand in for a left-out file.
    for f in files:
        stem = os.path.join("target/classes", f.split("/", 3)[-1] if f.startswith("src/") else f.split("/", 1)[-1])[:-5]
        for c in glob.glob(glob.escape(stem) + ".class") + glob.glob(glob.escape(stem) + "$*.class"):
            os.remove(c)
    cp = "target/classes:" + open("target/classpath.txt").read().strip()
    out = []
    while True:
        os.makedirs("target/exclusions", exist_ok=True)
        open("target/exclusions/sources.txt", "w").write("\n".join(files + rfiles) + "\n")
        r = subprocess.run(["javac", "-proc:none", "-nowarn", "-encoding", "UTF-8", "--release", "17",
                            "-Xmaxerrs", "1000000", "-implicit:none", "-cp", cp, "-d", "target/exclusions/classes",
                            "@target/exclusions/sources.txt"], capture_output=True, text=True)
        bad = set(re.findall(r"^(\S+\.java):\d+: error:", r.stdout + r.stderr, re.M))
        bad &= set(files)
        print(f"exclusions: {len(files)} files compiled, {len(bad)} failed", flush=True)
        if not bad:
            if r.returncode != 0:
                print(r.stderr[-3000:])
            break
        out += sorted(bad)
        files = [f for f in files if f not in bad]
    with open(LIST, "a", encoding="utf-8") as f:
        f.write(HEAD + "\n")
        for p in sorted(out):
            f.write(p + "\n")
    print(f"exclusions: {len(out)} files listed in {LIST}")


if __name__ == "__main__":
    main()
