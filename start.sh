#!/bin/bash
# Starts the app under Robolectric (Application, MainActivity, its navigation graph) against the
# backend stand-in, takes the steps given as arguments (one per argument, README lists them), then
# prints what showed on the way, the current destination and the texts on screen and saves the
# screen to mvn/app/target/launcher/screen.png. The backend stand-in (stubs/backend) is started
# first on BACKEND_PORT (18080); its log, where the SMS with the OTP is: mvn/app/target/launcher/backend.log.
# The Play Store is Play's FakeAppUpdateManager (reporter.appupdate.fake), which the steps drive.
set -euo pipefail
cd "$(dirname "$0")"
steps=$(printf '%s\n' "$@")
port=${BACKEND_PORT:-18080}
mkdir -p mvn/app/target/launcher
# the backend stand-in first, unless one already answers on the port
if ! (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null; then
  # the stand-in answers web links in the scheme of the app's base-uri links (DeepLinkBaseUriTypes)
  scheme=$(grep -o '"feed", "[a-z]*:' 'src/main/java/com/valbeto/libraries/deeplink/core/resolver/parser/DeepLinkBaseUriTypes$Companion.java' | sed 's/.*"\([a-z]*\):/\1/')
  java -DappLinkScheme=$scheme stubs/backend/Backend.java $port > mvn/app/target/launcher/backend.log 2>&1 &
  backend=$!
  trap 'kill $backend 2>/dev/null' EXIT
  for _ in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 0.2; done
fi
rm -f mvn/app/target/launcher/screen.txt
if ! mvn -B -ntp test -Dtest=launcher.Launcher -Dsurefire.failIfNoSpecifiedTests=false "-Dlauncher.steps=$steps" -Dreporter.backend.url=http://127.0.0.1:$port \
    "-Dlauncher.root=$PWD" "-Dlauncher.backendLog=$PWD/mvn/app/target/launcher/backend.log" -Dreporter.appupdate.fake=true \
    > mvn/app/target/launcher/build.log 2>&1; then
  grep -E "ERROR|Exception|at com\.|at app\." mvn/app/target/launcher/build.log | head -40
  [ -f mvn/app/target/launcher/screen.txt ] || exit 1
fi
cat mvn/app/target/launcher/screen.txt
