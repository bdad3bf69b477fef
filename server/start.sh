#!/usr/bin/env bash
# Starts the local Kiddos content server in the background and seeds it:
# a private Postgres 15 cluster (.run/pg, 127.0.0.1:55432) and parse-server (127.0.0.1:1337),
# then runs seed.js. Logs and pid files are in .run/. Stop with stop.sh.
set -euo pipefail
cd "$(dirname "$0")"
RUN=$PWD/.run
PGBIN=/usr/lib/postgresql/15/bin
PGDATA=$RUN/pg
export PGOPTIONS='-c client_min_messages=warning'
PSQL=("$PGBIN/psql" -h 127.0.0.1 -p 55432 -U postgres -v ON_ERROR_STOP=1 -qtA)
mkdir -p "$RUN" "$PGDATA"

# Postgres refuses to run as root: use the postgres account then.
AS=()
if [ "$(id -u)" = 0 ]; then
  AS=(runuser -u postgres --)
  chown postgres: "$PGDATA"
  touch "$RUN/pg.log" && chown postgres: "$RUN/pg.log"
  if ! runuser -u postgres -- test -w "$PGDATA"; then
    echo "user postgres cannot reach $PGDATA (a parent folder is not searchable)" >&2
    exit 1
  fi
fi
chmod 700 "$PGDATA"

if [ ! -f "$PGDATA/PG_VERSION" ]; then
  "${AS[@]}" "$PGBIN/initdb" -D "$PGDATA" -U postgres --auth=trust --no-locale -E UTF8 >"$RUN/initdb.log"
  cat >>"$PGDATA/postgresql.conf" <<CONF
listen_addresses = '127.0.0.1'
port = 55432
unix_socket_directories = ''
CONF
fi
if ! "${AS[@]}" "$PGBIN/pg_ctl" -D "$PGDATA" status >/dev/null 2>&1; then
  "${AS[@]}" "$PGBIN/pg_ctl" -D "$PGDATA" -l "$RUN/pg.log" -w start >/dev/null
fi
if [ -z "$("${PSQL[@]}" -d postgres -c "SELECT 1 FROM pg_database WHERE datname = 'kiddos'")" ]; then
  "${PSQL[@]}" -d postgres -c "CREATE DATABASE kiddos"
fi
"${PSQL[@]}" -d kiddos -c "CREATE EXTENSION IF NOT EXISTS postgis"

if [ -f "$RUN/parse.pid" ] && kill -0 "$(cat "$RUN/parse.pid")" 2>/dev/null; then
  echo "parse-server already running (pid $(cat "$RUN/parse.pid"))"
else
  setsid node index.js >>"$RUN/parse.log" 2>&1 </dev/null &
  echo $! >"$RUN/parse.pid"
fi

health() {
  node -e "fetch('http://127.0.0.1:1337/parse/health').then(r => process.exit(r.ok ? 0 : 1), () => process.exit(1))"
}
for _ in $(seq 120); do
  health && break
  if ! kill -0 "$(cat "$RUN/parse.pid")" 2>/dev/null; then
    echo "parse-server exited; last lines of $RUN/parse.log:" >&2
    tail -n 20 "$RUN/parse.log" >&2
    exit 1
  fi
  sleep 0.5
done
health || { echo "parse-server did not answer /parse/health in 60 s (see $RUN/parse.log)" >&2; exit 1; }

node seed.js
echo "content server up: http://127.0.0.1:1337/parse (images: http://127.0.0.1:1337/img/)"
