#!/bin/bash
# Build step for the backend stand-in (stubs/host/backend): a hosts file that points the server
# names the app uses at a loopback address of this build dir (so that builds in other dirs don't
# collide), and a certificate for those names with a trust store that holds it.
# Usage: backend-setup.sh <build dir>
set -e
mkdir -p "$1/backend"; T="$(cd "$1" && pwd)"; D="$T/backend"
NAMES="api.edu-service.example app.teacher-api.example app.example app.vendor.example
 app.teacher-platform.example app.teacher-service.example app.backend.example api.school-app.example
 api.example app.service.example"
h=$(printf '%s' "$T" | cksum | cut -d' ' -f1)
ADDR="127.$((h % 250 + 2)).$((h / 250 % 250 + 1)).$((h / 62500 % 250 + 1))"
printf '127.0.0.1 localhost\n%s %s\n' "$ADDR" "$(echo $NAMES)" > "$D/hosts"
if [ ! -f "$D/truststore.p12" ]; then
    SAN=$(printf 'dns:%s,' $NAMES)
    rm -f "$D/server.p12"
    keytool -genkeypair -keystore "$D/server.p12" -storetype PKCS12 -storepass changeit -alias backend \
        -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=backend stand-in" -ext "SAN=${SAN%,}" 2>/dev/null
    keytool -exportcert -rfc -keystore "$D/server.p12" -storepass changeit -alias backend -file "$D/server.pem" 2>/dev/null
    keytool -importcert -noprompt -keystore "$D/truststore.p12" -storetype PKCS12 -storepass changeit \
        -alias backend -file "$D/server.pem" 2>/dev/null
fi
