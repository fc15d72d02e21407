# Run by Maven (generate-sources): unpacks the AARs copied to target/aars into target/classes, then makes R
# (for the app and every AAR package) and the resource apk that Robolectric reads, with Debian's aapt.
t=$PWD/target
res=""
pkgs=com.common.withdraw
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
for aar in $t/aars/*.aar; do
  d=$t/aar/$(basename $aar .aar)
  mkdir -p $d
  (cd $d && jar xf $aar)
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || (cd $t/classes && jar xf $j); done
  pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  if [ -d $d/res ]; then
    # Debian's aapt rejects <id name=".."/> in values files.
    find $d/res -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
    res="$res -S $d/res"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $pkgs \
  -J $t/generated-sources/r -F $t/resources.ap_
echo "android_resource_apk=$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
