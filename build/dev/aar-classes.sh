#!/bin/bash
# AAR classes only (no generated R) into /work/tmp/aarclasses, from /work/main/target/aars
T=${1:-/work/main/target}; OUT=${OUT:-/work/tmp/aarclasses}
rm -rf $OUT; mkdir -p $OUT
for j in "$T"/aars/*/classes.jar "$T"/aars/*/libs/*.jar; do
  [ -f "$j" ] || continue
  unzip -qo "$j" -x 'META-INF/*' -d "$OUT" 2>/dev/null
  unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$OUT" 2>/dev/null
done
du -sh $OUT
