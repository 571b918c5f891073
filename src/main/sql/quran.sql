-- Builds assets/quran.db at build time (build-res.sh runs it from the project root).
-- Quran text comes from the npm package quran-json (node_modules); the rest are facts.

CREATE TEMP TABLE chapter(n INTEGER PRIMARY KEY, doc TEXT);
WITH RECURSIVE c(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM c WHERE n < 114)
INSERT INTO chapter SELECT n, readfile('node_modules/quran-json/dist/chapters/en/' || n || '.json') FROM c;

CREATE TEMP TABLE juz(juz_no INTEGER PRIMARY KEY, start_id INTEGER, juz_name TEXT, juz_name_english TEXT);
INSERT INTO juz VALUES
(1, 1, 'الم', 'Alif Lam Meem'), (2, 149, 'سيقول', 'Sayaqool'), (3, 260, 'تلك الرسل', 'Tilkal Rusul'),
(4, 386, 'لن تنالوا', 'Lan Tana Loo'), (5, 517, 'والمحصنات', 'Wal Mohsanat'), (6, 641, 'لا يحب الله', 'La Yuhibbullah'),
(7, 751, 'وإذا سمعوا', 'Wa Iza Samiu'), (8, 900, 'ولو أننا', 'Wa Lau Annana'), (9, 1042, 'قال الملأ', 'Qalal Malao'),
(10, 1201, 'واعلموا', 'Wa A''lamu'), (11, 1328, 'يعتذرون', 'Yatazeroon'), (12, 1479, 'وما من دابة', 'Wa Mamin Da''abat'),
(13, 1649, 'وما أبرئ', 'Wa Ma Ubrioo'), (14, 1803, 'ربما', 'Rubama'), (15, 2030, 'سبحان الذي', 'Subhanallazi'),
(16, 2215, 'قال ألم', 'Qal Alam'), (17, 2484, 'اقترب للناس', 'Aqtarabo'), (18, 2674, 'قد أفلح', 'Qadd Aflaha'),
(19, 2876, 'وقال الذين', 'Wa Qalallazina'), (20, 3215, 'أمن خلق', 'A''man Khalaq'), (21, 3386, 'اتل ما أوحي', 'Utlu Ma Oohi'),
(22, 3564, 'ومن يقنت', 'Wa Manyaqnut'), (23, 3733, 'وما لي', 'Wa Mali'), (24, 4090, 'فمن أظلم', 'Faman Azlam'),
(25, 4265, 'إليه يرد', 'Elahe Yuruddo'), (26, 4511, 'حم', 'Ha''a Meem'), (27, 4706, 'قال فما خطبكم', 'Qala Fama Khatbukum'),
(28, 5105, 'قد سمع الله', 'Qadd Sami Allah'), (29, 5242, 'تبارك الذي', 'Tabarakallazi'), (30, 5673, 'عم', 'Amma Yatasa''aloon');

CREATE TABLE quran_surah(surah_id INTEGER PRIMARY KEY, surah_no INTEGER, surah_name TEXT, surah_name_english TEXT,
    surah_type TEXT, surah_audiofile_name TEXT);
INSERT INTO quran_surah
SELECT n, n, json_extract(doc, '$.name'), json_extract(doc, '$.transliteration'),
       upper(substr(json_extract(doc, '$.type'), 1, 1)) || substr(json_extract(doc, '$.type'), 2), printf('%03d.mp3', n)
FROM chapter;

CREATE TABLE quran_ayat(id INTEGER PRIMARY KEY, surah_number INTEGER, surah_ayat INTEGER, arabic_ayat TEXT,
    quran_transliteration TEXT, juz_number INTEGER, juz_ayat TEXT, juz_name TEXT, surah_name TEXT, is_bookmark INTEGER DEFAULT 0);
CREATE TABLE quran_ayat_translation(ayat_id INTEGER PRIMARY KEY, translation_ayat TEXT);

CREATE TEMP TABLE verse AS
SELECT row_number() OVER (ORDER BY c.n, v.key) AS id, c.n, v.value, json_extract(c.doc, '$.transliteration') AS surah_name
FROM chapter c, json_each(c.doc, '$.verses') v;

INSERT INTO quran_ayat(id, surah_number, surah_ayat, arabic_ayat, quran_transliteration, juz_number, juz_ayat, juz_name, surah_name)
SELECT v.id, v.n, json_extract(v.value, '$.id'), json_extract(v.value, '$.text'), json_extract(v.value, '$.transliteration'),
       j.juz_no, v.id - j.start_id, j.juz_name, v.surah_name
FROM verse v JOIN juz j ON j.juz_no = (SELECT max(juz_no) FROM juz WHERE start_id <= v.id);
INSERT INTO quran_ayat_translation SELECT id, json_extract(value, '$.translation') FROM verse;

CREATE TABLE quran_juz(juz_no INTEGER PRIMARY KEY, juz_name TEXT, juz_name_english TEXT);
INSERT INTO quran_juz SELECT juz_no, juz_name, juz_name_english FROM juz;

CREATE TABLE quran_sajdah(sajdah_no INTEGER PRIMARY KEY, sajdah_name TEXT, sajdah_name_english TEXT, sajdah_ayat INTEGER,
    sajdah_surah_no INTEGER);
INSERT INTO quran_sajdah
SELECT row_number() OVER (ORDER BY a.id), s.surah_name, s.surah_name_english, a.surah_ayat, a.surah_number
FROM quran_ayat a JOIN quran_surah s ON s.surah_no = a.surah_number
WHERE a.id IN (1160, 1722, 1951, 2138, 2308, 2613, 2672, 2915, 3185, 3518, 3994, 4256, 4846, 5905, 6125);

CREATE TABLE quran_stop_signs(id INTEGER PRIMARY KEY, symbol TEXT, title TEXT);
INSERT INTO quran_stop_signs VALUES
(1, 'مـ', 'Lazim: a compulsory stop'),
(2, 'ط', 'Mutlaq: an absolute stop, stop here'),
(3, 'ج', 'Jaiz: a permissible stop, stopping is better'),
(4, 'ز', 'Mujawwaz: a permissible stop, continuing is better'),
(5, 'ص', 'Murakhkhas: stop only when out of breath'),
(6, 'قلى', 'Stopping is preferred'),
(7, 'صلى', 'Continuing is preferred'),
(8, 'لا', 'Do not stop here'),
(9, '∴ ∴', 'Mu''anaqah: stop at one of the two marks, not both'),
(10, 'س', 'Saktah: a short pause without taking breath');

CREATE TABLE quran_reciter(reciter_id INTEGER PRIMARY KEY, reciter_name TEXT, reciter_image TEXT);
INSERT INTO quran_reciter VALUES
(1, 'Mishary Rashid Alafasy', ''), (2, 'Abdul Basit Abdus Samad', ''), (3, 'Saad Al-Ghamdi', '');

CREATE TABLE quran_surah_reciter(surah_id INTEGER, reciter_id INTEGER, surah_file_name TEXT, PRIMARY KEY(surah_id, reciter_id));
INSERT INTO quran_surah_reciter
SELECT s.surah_id, r.reciter_id, 'https://quran-server.example/audio/' || r.reciter_id || '/' || s.surah_audiofile_name
FROM quran_surah s, quran_reciter r ORDER BY s.surah_id, r.reciter_id;

-- the recordings are not shipped: start times are evenly spaced placeholders
CREATE TABLE quran_ayat_reciter(ayat_id INTEGER, reciter_id INTEGER, start_time INTEGER, PRIMARY KEY(ayat_id, reciter_id));
INSERT INTO quran_ayat_reciter
SELECT a.id, r.reciter_id, (a.surah_ayat - 1) * (4000 + 1000 * r.reciter_id)
FROM quran_ayat a, quran_reciter r ORDER BY a.id, r.reciter_id;

CREATE TABLE tbl_settings(id INTEGER PRIMARY KEY, app_name TEXT, app_version INTEGER, query_version INTEGER, surah TEXT,
    reciter TEXT, translation TEXT, publisher_id TEXT, interstitial_ad TEXT, interstitial_splash_admob_id TEXT,
    interstitial_listing_admob_id TEXT, interstitial_splash_fb_id TEXT, interstitial_listing_fb_id TEXT,
    interstitial_ad_click INTEGER, banner_ad TEXT, banner_admob_id TEXT, banner_fb_ad_id TEXT, ads_block_count INTEGER,
    translation_count INTEGER, surah_count INTEGER);
INSERT INTO tbl_settings VALUES
(6, 'Quran in English', 1, 1, 'ON', 'ON', 'ON', 'pub-0000000000000000', 'admob', 'splash-admob-unit', 'listing-admob-unit',
 'splash-fb-placement', 'listing-fb-placement', 3, 'off', 'banner-admob-unit', 'banner-fb-placement', 5, 1, 114);
