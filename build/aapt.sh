# Unpacks the AARs, puts their classes on the class path and links the resources into R with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
T=target; mkdir -p $T/generated-sources/r $T/classes
S=""; P="com.evterio.base:com.evterio.base_t:com.evterio.news:com.evterio.live:com.evterio.usercenter:com.evterio.seedingmaster:com.evterio.newtimes_center:com.evterio.discovery:com.evterio.frequencyroom:com.evterio.lingchuan:com.evterio.medianumber:com.evterio.mediaplayer:com.evterio.player:com.evterio.rtmplive:com.evterio.shortvideo:com.evterio.tvandradio:com.evterio.ugc:com.evterio.ui:com.evterio.add_comment"
for f in $T/aarfiles/*.aar; do n=$(basename $f .aar); [ -d $T/aar/$n ] || (mkdir -p $T/aar/$n && cd $T/aar/$n && unzip -qo ../../../$f); done
for d in $T/aar/*/; do
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar -x 'META-INF/*' || true)
  for j in $d/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qo ../../$j -x 'META-INF/*' || true); done
  [ -d $d/res ] && S="$S -S $d/res"
  if [ -f $d/AndroidManifest.xml ]; then p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2); [ -f $d/R.txt ] && [ -s $d/R.txt ] && P="$P:$p"; fi
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$P" -F $T/resources.ap_
mkdir -p $T/classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.evterio.maanshan\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/classes/com/android/tools/test_config.properties
