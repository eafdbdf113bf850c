#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin has copied the AARs to
# target/aar/main (compile/runtime) and target/aar/test (test scope). It
#  1. unzips each AAR (classes.jar, res/, AndroidManifest.xml) and puts the classes of the main AARs into
#     target/classes and those of the test AARs into target/test-classes (Maven puts no AAR on a class path),
#  2. rewrites the aapt2-only syntax of newer AARs into aapt 1 syntax (same meaning),
#  3. links the app's res/ with every AAR's res/ using Debian's aapt 1 into target/resources.ap_ and writes
#     R.java for the app and for each library package into target/generated-sources/r,
#  4. writes com/android/tools/test_config.properties, which tells Robolectric where the apk and manifest are.
set -e
T=$PWD/target; PKG=alvivex.propertycalculatormalaysia
mkdir -p $T/classes $T/test-classes/com/android/tools
for f in $T/aar/main/*.aar $T/aar/test/*.aar; do
  d=${f%.aar}; [ -d $d ] && continue
  unzip -q -o $f classes.jar 'res/*' AndroidManifest.xml -d $d 2>/dev/null || [ -f $d/classes.jar ]
  case $f in */main/*) out=$T/classes ;; *) out=$T/test-classes ;; esac
  unzip -q -o $d/classes.jar -x 'META-INF/*' -d $out 2>/dev/null || true
  true
done
S=""; P=""
for d in $T/aar/main/*/; do
  [ -d $d/res ] || continue
  S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n1)"
done
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $S \
  --extra-packages ${P#:} -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  $PWD/src/main/AndroidManifest.xml $T/resources.ap_ $PKG > $T/test-classes/com/android/tools/test_config.properties
