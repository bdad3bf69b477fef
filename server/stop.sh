#!/usr/bin/env bash
# Stops the local Kiddos content server started by start.sh: parse-server, then the Postgres cluster.
set -uo pipefail
cd "$(dirname "$0")"
RUN=$PWD/.run
PGBIN=/usr/lib/postgresql/15/bin
PGDATA=$RUN/pg

if [ -f "$RUN/parse.pid" ]; then
  pid=$(cat "$RUN/parse.pid")
  if kill "$pid" 2>/dev/null; then
    for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.2; done
    kill -9 "$pid" 2>/dev/null
  fi
  rm -f "$RUN/parse.pid"
fi

AS=()
[ "$(id -u)" = 0 ] && AS=(runuser -u postgres --)
if [ -f "$PGDATA/postmaster.pid" ]; then
  "${AS[@]}" "$PGBIN/pg_ctl" -D "$PGDATA" -m fast -w stop >/dev/null
fi
echo "content server stopped"
