#!/usr/bin/env bash
# Unpacks the AAR libraries, puts their classes on the class path and links all resources with Debian's aapt.
set -euo pipefail
t=target
rm -rf $t/aar $t/generated-sources/r; mkdir -p $t/aar $t/classes $t/generated-sources/r
res=(-S src/main/res) pkgs=()
for a in $t/aars/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar/$n
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt reads the values as its own older format: ids as items, each attribute once per styleable
    find "$d/res" -path '*/values*/*.xml' -exec perl -0pi -e 's/<id name=("[^"]*")\s*\/>/<item type="id" name=$1\/>/g; s{(<declare-styleable\b.*?</declare-styleable>)}{my $b=$1; my %s; $b=~s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g; $b=~s/(<attr name="([^"]+)"\s*\/>\s*)/$s{$2}++ ? "" : $1/ge; $b}gse' {} +
    # and an id is declared with @+id wherever it is used before its own view
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -A src/main/assets -J $t/generated-sources/r -F $t/resources.ap_
mkdir -p $t/classes/com/android/tools
cat > $t/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.tellavex.animalsound.freering
P
