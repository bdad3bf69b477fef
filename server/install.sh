#!/usr/bin/env bash
# Installs what the local Kiddos content server needs: Postgres 15 + PostGIS (Debian) and the
# npm packages pinned in package-lock.json.
set -euo pipefail
cd "$(dirname "$0")"
SUDO=""
[ "$(id -u)" = 0 ] || SUDO=sudo
$SUDO apt-get update
$SUDO env DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql-15 postgresql-15-postgis-3
npm ci --no-audit --no-fund
