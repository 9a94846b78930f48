#!/usr/bin/env bash
# Compiles every source file of src/main/java and stubs/, left-out ones included (past missing imports, so
# that each file shows its deeper errors too), and prints the error
# count per package, most first, without failing: what is left before the whole app joins the build.
# Usage (from the project's root): bash src/build/fullcompile.sh [--files]
#   --files  also writes target/fullcompile/failing.txt, the files with errors (one path a line)
set -uo pipefail
cd "$(dirname "$0")/../.."
OUT=target/fullcompile; mkdir -p target
# compile puts the Kotlin classes, which javac reads, on the class path; the resource steps must pass.
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >"$OUT.log" 2>&1 \
  || mvn -q -B process-resources dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >"$OUT.log" 2>&1 \
  || { echo "fullcompile: the build's resource steps failed, see $OUT.log"; tail -20 "$OUT.log"; exit 0; }
rm -rf "$OUT"; mkdir -p "$OUT/classes"
find src/main/java stubs -name '*.java' 2>/dev/null > "$OUT/sources.txt"
find target/generated-sources/r -name '*.java' >> "$OUT/sources.txt"
javac -proc:none -nowarn -encoding UTF-8 --release 17 -Xmaxerrs 1000000 -implicit:none -XDshould-stop.ifError=FLOW \
  -cp "target/classes:$(cat target/classpath.txt)" -d "$OUT/classes" @"$OUT/sources.txt" > "$OUT/errors.txt" 2>&1
grep -E '^[^ ].*\.java:[0-9]+: error:' "$OUT/errors.txt" > "$OUT/error-lines.txt"
total=$(wc -l < "$OUT/error-lines.txt")
echo "fullcompile: $total errors in $(cut -d: -f1 "$OUT/error-lines.txt" | sort -u | wc -l) of $(wc -l < "$OUT/sources.txt") files (all: $OUT/errors.txt)"
sed -E 's#^(src/main/java|stubs|target/generated-sources/r)/##; s#/[^/]*\.java:.*##; s#/#.#g' "$OUT/error-lines.txt" \
  | sort | uniq -c | sort -rn
[ "${1:-}" = "--files" ] && cut -d: -f1 "$OUT/error-lines.txt" | sort -u > "$OUT/failing.txt"
exit 0
