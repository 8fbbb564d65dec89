-- The GTFS schedule that the map screen reads (GTFSHelper); the build turns it into the asset
-- sudbury_bus_schedule with sqlite3. A small sample: four stops, three routes, a trip of each route
-- every half hour through the whole day.
CREATE TABLE stops (stop_id TEXT PRIMARY KEY, stop_name TEXT, stop_lat TEXT, stop_lon TEXT);
CREATE TABLE routes (route_id TEXT PRIMARY KEY, route_short_name TEXT, route_long_name TEXT);
CREATE TABLE calendar (service_id TEXT PRIMARY KEY, monday INTEGER, tuesday INTEGER, wednesday INTEGER,
    thursday INTEGER, friday INTEGER, saturday INTEGER, sunday INTEGER);
CREATE TABLE trips (trip_id TEXT PRIMARY KEY, route_id TEXT, service_id TEXT);
CREATE TABLE stop_times (trip_id TEXT, stop_id TEXT, arrival_time TEXT, departure_time TEXT, stop_sequence INTEGER);

INSERT INTO stops VALUES
    ('1000', 'Transit Terminal', '46.49139', '-80.99227'),
    ('2001', 'Paris at Walford', '46.47401', '-80.98820'),
    ('3002', 'Lasalle at Notre Dame', '46.51544', '-80.97401'),
    ('4003', 'Laurentian University', '46.46622', '-80.97388');

INSERT INTO routes VALUES
    ('1', '1', 'Main Line'),
    ('2', '2', 'Barrydowne'),
    ('501', '501', 'University Express');

INSERT INTO calendar VALUES
    ('DAILY', 1, 1, 1, 1, 1, 1, 1),
    ('WEEKDAY', 1, 1, 1, 1, 1, 0, 0);

-- a trip every 30 minutes from 00:05 to 23:35; route 501 runs on weekdays only
WITH RECURSIVE slot(n) AS (SELECT 0 UNION ALL SELECT n + 1 FROM slot WHERE n < 47)
INSERT INTO trips SELECT route_id || '-' || n, route_id, CASE route_id WHEN '501' THEN 'WEEKDAY' ELSE 'DAILY' END
    FROM routes, slot;

-- each trip calls at the four stops, three minutes apart
INSERT INTO stop_times
    SELECT trip_id, stop_id, t, t, seq FROM (
        SELECT trips.trip_id, stops.stop_id, stops.rowid AS seq,
            time('00:05:00', (CAST(substr(trips.trip_id, instr(trips.trip_id, '-') + 1) AS INTEGER) * 30
                + (stops.rowid - 1) * 3) || ' minutes') AS t
        FROM trips, stops);
