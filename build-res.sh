#!/bin/bash
# Unpacks the support-library AARs (classes onto the class path, res/ for aapt) and makes R and resources.ap_.
set -e; shopt -s nullglob
t=$1
for a in "$t"/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  case ${d##*/} in *.monitor) dest=$t/test-classes ;; *) dest=$t/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -q -o "$j" -d "$dest" -x 'META-INF/*' || [ $? = 11 ]; }; done
done
ast=(); [ -d src/main/assets ] && ast=(-A src/main/assets)
res=(); for r in "$t"/aar/*/res; do [ -n "$(ls -A "$r")" ] && res+=(-S "$r"); done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${ast[@]}" -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_" \
  --extra-packages com.tordalia.vhr:com.tordalia.roadlens:com.tordalia.myyAggregation:com.tordalia.oxygen:com.tordalia.network:com.fentenix_res:android.support.v7.appcompat:android.support.v7.recyclerview:android.support.v7.cardview:android.support.compat:android.support.fragment:android.support.coreui:android.support.coreutils
echo "android_resource_apk=$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
