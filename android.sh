#!/bin/sh
# Unpacks each AAR and its classes.jar into target/classes, makes R with aapt from the app's res and
# the AARs' res, compiles it, and writes target/res.apk, the resources and assets Robolectric reads.
set -e
cd target
rm -rf aar gen
mkdir -p aar gen classes
res=""
packages=""
for aar in aars/*.aar; do
  dir=aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
  fi
done
aapt package -f -m -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res $res -A ../src/main/assets \
  --auto-add-overlay --extra-packages "${packages#:}" \
  -I /usr/share/android-framework-res/framework-res.apk -F res.apk
javac -d classes $(find gen -name '*.java')
