#!/usr/bin/env bash
# Unpacks each AAR in $1 (':'-separated) and makes R.java with aapt for the app and every AAR with resources.
set -e
rm -rf target/aar target/r
mkdir -p target/aar target/r target/classes
res=() pkgs=() n=0
IFS=':' read -ra aars <<< "$1"
for aar in "${aars[@]}"; do
    n=$((n + 1)); dir=target/aar/$n
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d target/classes -x 'META-INF/*'
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J target/r -F target/resources.ap_
javac -nowarn -d target/classes $(find target/r -name R.java)
