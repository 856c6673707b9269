#!/bin/bash
# Builds the app and runs its tests from a clean checkout: Debian's aapt and the API-29
# framework resources when absent, then Maven (Surefire prints the test counts).
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
exec mvn -B -ntp test "$@"
