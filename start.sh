#!/bin/bash
# Starts the app under Robolectric (Application, MainActivity, its navigation graph) against the
# backend stand-in, takes the steps given as arguments (one per argument: "open URI", "type ID TEXT",
# "click ID", "back", "wait SECONDS"), then prints the current destination and the texts on screen
# and saves the screen to mvn/app/target/launcher/screen.png.
set -euo pipefail
cd "$(dirname "$0")"
steps=$(printf '%s\n' "$@")
mkdir -p mvn/app/target/launcher
rm -f mvn/app/target/launcher/screen.txt
if ! mvn -B -ntp test -Dtest=launcher.Launcher -Dsurefire.failIfNoSpecifiedTests=false "-Dlauncher.steps=$steps" \
    > mvn/app/target/launcher/build.log 2>&1; then
  grep -E "ERROR|Exception|at com\.|at app\." mvn/app/target/launcher/build.log | head -40
  [ -f mvn/app/target/launcher/screen.txt ] || exit 1
fi
cat mvn/app/target/launcher/screen.txt
