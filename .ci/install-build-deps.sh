#!/bin/sh
# Machine setup for the Maven build (Debian/Ubuntu): aapt, the framework resources it links against, unzip.
#   aapt                  -> /usr/bin/aapt (v1, 10.0.0): compiles res/ + assets into R.java and a resource apk
#   android-framework-res -> /usr/share/android-framework-res/framework-res.apk (aapt -I)
#   unzip                 -> unpacks the AARs (plexus-archiver has no 'aar' unarchiver)
set -eu
SUDO=""; [ "$(id -u)" -ne 0 ] && SUDO="sudo"
$SUDO apt-get update
DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y --no-install-recommends \
    aapt android-framework-res unzip
aapt version
test -f /usr/share/android-framework-res/framework-res.apk
