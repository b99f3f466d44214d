#!/bin/bash
# Unpacks target/aar/{main,test}/*.aar (from copy-dependencies): classes.jar and libs/*.jar into
# target/classes (test AARs: target/test-classes); the rest (res/, R.txt, AndroidManifest.xml) stays in target/aar/lib/<kind>/<name>/.
set -e
cd target/aar
for kind in main test; do
  out=../classes; [ $kind = test ] && out=../test-classes
  mkdir -p $out
  for f in $kind/*.aar; do
    [ -f "$f" ] || continue
    d=lib/$kind/$(basename "$f" .aar); mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d $out; done
  done
done
