-- The local database: master data that ships with the app and the tables the screens write. One statement a line.
CREATE TABLE Location (DistCd TEXT, DistNm TEXT, BlkCd TEXT, BlkNm TEXT, PanCd TEXT, PanNm TEXT, VilCd TEXT, VilNm TEXT);
CREATE TABLE Grid (GridId TEXT, MinLat REAL, MaxLat REAL, MinLong REAL, MaxLong REAL);
CREATE TABLE RegM (GridId TEXT, Lat TEXT, Long TEXT, FarmType TEXT, DistCd TEXT, BlkCd TEXT, PanCd TEXT, VilCd TEXT, TestId TEXT, EntryDate TEXT, UserId TEXT, ModDate TEXT, CStat TEXT, PinCode TEXT, LandType TEXT, Scheme TEXT);
CREATE TABLE RegD (GridId TEXT, TestId TEXT, FName TEXT, FFName TEXT, Mobile TEXT, Khata TEXT, Khasra TEXT, RType TEXT, EntryDate TEXT, CStat TEXT, Aadhar TEXT, Landmark TEXT, FarmSize TEXT, FarmUnit TEXT, IrrType TEXT, IdProof TEXT, FNameH TEXT, FFNameH TEXT, Sex TEXT, Caste TEXT, DBTNo TEXT, MobWAStat TEXT, CultType TEXT, CowCount TEXT, BufCount TEXT, NFYears TEXT);
CREATE TABLE Images (FileName TEXT, TestId TEXT);
CREATE TABLE LastEntry (EntryTime TEXT);
INSERT INTO Location VALUES ('28', 'Patna', '201', 'Bihta', '3001', 'Amhara', '40001', 'Amhara');
INSERT INTO Location VALUES ('28', 'Patna', '201', 'Bihta', '3001', 'Amhara', '40002', 'Kharagpur');
INSERT INTO Location VALUES ('28', 'Patna', '201', 'Bihta', '3002', 'Kanpa', '40003', 'Kanpa');
INSERT INTO Location VALUES ('28', 'Patna', '202', 'Maner', '3003', 'Sherpur', '40004', 'Sherpur');
INSERT INTO Location VALUES ('28', 'Patna', '202', 'Maner', '3003', 'Sherpur', '40005', 'Hulasi Tola');
INSERT INTO Grid VALUES ('GR000001', 25.55, 25.60, 84.85, 84.90);
INSERT INTO Grid VALUES ('GR000002', 25.55, 25.60, 84.90, 84.95);
INSERT INTO Grid VALUES ('GR000003', 25.60, 25.65, 84.85, 84.90);
INSERT INTO Grid VALUES ('GR000004', 25.60, 25.65, 84.90, 84.95);
