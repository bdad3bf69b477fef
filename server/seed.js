// Seeds the AppXML class of the local Kiddos content server over Parse REST with the master key:
// one row per data/<refCode>.json (refCode, jsonChangeTag, jsonFile = that JSON uploaded as a
// Parse File). Idempotent: existing AppXML rows and their files are deleted first.
const fs = require('fs');
const path = require('path');

const BASE = 'http://127.0.0.1:1337/parse';
const HEADERS = { 'X-Parse-Application-Id': 'kiddos', 'X-Parse-Master-Key': 'kiddos-master' };
const CHANGE_TAG = '1';

async function call(method, route, body, contentType = 'application/json') {
  const res = await fetch(BASE + route, {
    method,
    headers: body === undefined ? HEADERS : { ...HEADERS, 'Content-Type': contentType },
    body,
  });
  const text = await res.text();
  if (!res.ok) throw new Error(`${method} ${route}: ${res.status} ${text}`);
  return text ? JSON.parse(text) : {};
}

async function main() {
  // Read-only for clients: anyone with the client key may find/get, only the master key writes.
  const schema = {
    className: 'AppXML',
    fields: { refCode: { type: 'Number' }, jsonChangeTag: { type: 'String' }, jsonFile: { type: 'File' } },
    classLevelPermissions: {
      find: { '*': true }, get: { '*': true }, count: { '*': true },
      create: {}, update: {}, delete: {}, addField: {}, protectedFields: {},
    },
  };
  try {
    await call('GET', '/schemas/AppXML');
  } catch (err) {
    await call('POST', '/schemas/AppXML', JSON.stringify(schema));
  }

  const old = await call('GET', '/classes/AppXML?limit=10000&keys=jsonFile');
  for (const row of old.results) {
    if (row.jsonFile) await call('DELETE', '/files/' + encodeURIComponent(row.jsonFile.name)).catch(() => {});
    await call('DELETE', '/classes/AppXML/' + row.objectId);
  }

  const dataDir = path.join(__dirname, 'data');
  const files = fs.readdirSync(dataDir).filter((f) => /^\d+\.json$/.test(f));
  for (const f of files) {
    const text = fs.readFileSync(path.join(dataDir, f), 'utf8');
    JSON.parse(text); // fail early on a broken data file
    const file = await call('POST', '/files/' + f, text);
    await call('POST', '/classes/AppXML', JSON.stringify({
      refCode: Number(path.basename(f, '.json')),
      jsonChangeTag: CHANGE_TAG,
      jsonFile: { __type: 'File', name: file.name },
    }));
  }
  console.log(`seeded ${files.length} AppXML rows (removed ${old.results.length})`);
}

main().catch((err) => {
  console.error(err);
  process.exit(1);
});
