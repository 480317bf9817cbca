# AAR classes into classes/, R and res.ap_ from Debian's aapt
S=;P=;mkdir -p classes/com/android/tools r
for a in aar/*.aar;do d=${a%.aar};unzip -qqo $a -d $d;unzip -qqo $d/classes.jar -d classes
[ -d $d/res ]||continue
# aapt1 knows no <id> tag and no format on android: attrs
find $d/res -name '*.xml' -exec sed -i -e 's/<attr format="[^"]*" name="android:/<attr name="android:/' -e 's/<id name=/<item type="id" name=/' {} +
S="$S -S $d/res";P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay --extra-packages ${P#:} -M ../src/main/AndroidManifest.xml -S ../src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -J r -F res.ap_
javac -nowarn -encoding UTF-8 -d classes $(find r -name R.java)
printf "android_resource_apk=$PWD/res.ap_\nandroid_merged_manifest=$PWD/../src/main/AndroidManifest.xml\n" >classes/com/android/tools/test_config.properties
