#!/bin/bash
# Run by Maven (generate-sources) after maven-dependency-plugin copied every AAR into target/aar/.
# 1. each AAR's classes.jar (and libs/*.jar) -> target/classes, where javac and surefire look
#    (PullToRefresh's apklib is unpacked the same way: its src/ is a source folder of the build)
# 2. Debian's aapt (aapt1): R.java for the app and every AAR or apklib that has resources, resources.ap_ for Robolectric
# 3. javac the R classes into target/classes
set -euo pipefail
T=target; GEN=$T/generated-sources/r
# up to date? (mvn clean or a newer pom/res/manifest/script re-runs it)
if [ -f $T/android/resources.ap_ ] && [ -z "$(find pom.xml "$0" src/main/AndroidManifest.xml src/main/res -newer $T/android/resources.ap_)" ]; then exit 0; fi
# new resource ids: classes compiled against the old R hold its constants inlined, so they are compiled again
rm -rf $T/classes/com/prinotix $T/classes/com/handmark $T/classes/app $T/classes/net $T/test-classes
mkdir -p $T/classes $T/android $GEN
res=(); pkgs=()
for aar in $T/aar/*.aar $T/apklib/*.apklib; do
  d=${aar%.*}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  if [ -d "$d"/res ]; then  # aapt2-only syntax that aapt1 rejects:
    # <id name=.../>, and a format on an android: attr inside declare-styleable
    find "$d"/res -path '*/values*' -name '*.xml' -exec sed -i -E -e 's#<id name=#<item type="id" name=#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g; s#<attr (name="android:[^"]*") format="[^"]*"#<attr \1#g' {} +
    # forward references to ids declared later (aapt1 wants @+id there)
    find "$d"/res -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi; done
  if [ -n "$(ls -A "$d"/res 2>/dev/null)" ]; then  # an AAR with resources gets -S and an R class
    res+=(-S "$d"/res); pkgs+=("$(grep -o 'package="[^"]*"' "$d"/AndroidManifest.xml | cut -d'"' -f2)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J $GEN -F $T/android/resources.ap_
javac -nowarn -encoding UTF-8 --release 8 -d $T/classes $(find $GEN -name R.java)
