// Local content server for the Kiddos app: Parse Server on http://127.0.0.1:1337/parse
// (Postgres on 127.0.0.1:55432, files kept under .run/files) and the placeholder images
// from images/ on http://127.0.0.1:1337/img/<name>. Started by start.sh.
const fs = require('fs');
const path = require('path');
const express = require('express');

// parse-server's file logs go to the run folder (read when parse-server is loaded, hence set first).
process.env.PARSE_SERVER_LOGS_FOLDER = path.join(__dirname, '.run', 'logs');
const { ParseServer, FileSystemAdapter } = require('parse-server');

const SERVER_URL = 'http://127.0.0.1:1337/parse';
const filesDir = path.join(__dirname, '.run', 'files');

async function main() {
  fs.mkdirSync(filesDir, { recursive: true });
  const parseServer = new ParseServer({
    appId: 'kiddos',
    clientKey: 'kiddos-client',
    masterKey: 'kiddos-master',
    databaseURI: 'postgres://postgres@127.0.0.1:55432/kiddos',
    serverURL: SERVER_URL,
    publicServerURL: SERVER_URL,
    // The adapter joins its sub-directory onto "files/" under the working directory.
    filesAdapter: new FileSystemAdapter({ filesSubDirectory: path.relative(path.resolve('files'), filesDir) }),
  });
  await parseServer.start();

  const app = express();
  app.use('/img', express.static(path.join(__dirname, 'images')));
  app.use('/parse', parseServer.app);
  app.listen(1337, '127.0.0.1', () => console.log('kiddos content server on http://127.0.0.1:1337'));
}

main().catch((err) => {
  console.error(err);
  process.exit(1);
});
