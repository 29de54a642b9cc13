-- Tables of DatabaseConstants. Ids, levels, counts, flags and times are INTEGER, limitMoney REAL,
-- the rest TEXT. The dictionary tables (category, city, hotCity, geoSubstation, substation) start
-- empty; the bridge marks, per type, which table is in use (isUse 1) and which one is refilled.
CREATE TABLE category (_id INTEGER PRIMARY KEY AUTOINCREMENT, saleCatID INTEGER, saleCatName TEXT, saleCatPID INTEGER, leafFlag INTEGER, saleCatDesc TEXT, saleCatStatus TEXT, saleCatOrder TEXT, rootID INTEGER);
CREATE TABLE category_temp (_id INTEGER PRIMARY KEY AUTOINCREMENT, saleCatID INTEGER, saleCatName TEXT, saleCatPID INTEGER, leafFlag INTEGER, saleCatDesc TEXT, saleCatStatus TEXT, saleCatOrder TEXT, rootID INTEGER);
CREATE TABLE city (_id INTEGER PRIMARY KEY AUTOINCREMENT, pinYin TEXT, geoID INTEGER, geoName TEXT, pID INTEGER, geoLevel INTEGER);
CREATE TABLE city_temp (_id INTEGER PRIMARY KEY AUTOINCREMENT, pinYin TEXT, geoID INTEGER, geoName TEXT, pID INTEGER, geoLevel INTEGER);
CREATE TABLE hotCity (_id INTEGER PRIMARY KEY AUTOINCREMENT, geoID INTEGER, geoName TEXT, pID INTEGER, geoLevel INTEGER);
CREATE TABLE hotCity_temp (_id INTEGER PRIMARY KEY AUTOINCREMENT, geoID INTEGER, geoName TEXT, pID INTEGER, geoLevel INTEGER);
CREATE TABLE geoSubstation (_id INTEGER PRIMARY KEY AUTOINCREMENT, geoID INTEGER, substationID INTEGER, substationName TEXT);
CREATE TABLE geoSubstation_temp (_id INTEGER PRIMARY KEY AUTOINCREMENT, geoID INTEGER, substationID INTEGER, substationName TEXT);
CREATE TABLE substation (_id INTEGER PRIMARY KEY AUTOINCREMENT, substationID INTEGER, substationName TEXT, substationStatus INTEGER);
CREATE TABLE bridge (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, dicName TEXT, isUse INTEGER, versionCode TEXT);
CREATE TABLE shoppingCar (_id INTEGER PRIMARY KEY AUTOINCREMENT, goodsID INTEGER, skuID INTEGER, amount INTEGER, cartMethod TEXT, substationID INTEGER);
CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, createTime INTEGER, searchMsg TEXT);
CREATE TABLE cookie (_id INTEGER PRIMARY KEY AUTOINCREMENT, cookieKey TEXT, cookieValue TEXT);
CREATE TABLE goods (_id INTEGER PRIMARY KEY AUTOINCREMENT, goodsID INTEGER, goodsTitle TEXT, picPath TEXT, price TEXT, firstLookTime INTEGER);
CREATE TABLE exGoodsCar (_id INTEGER PRIMARY KEY AUTOINCREMENT, goodsID INTEGER, skuID INTEGER, amount INTEGER, cartMethod TEXT, stationID INTEGER, isInCart INTEGER, isCheck INTEGER, exchangeSN TEXT, expireTime INTEGER, limitMoney REAL, isFreeShip INTEGER);
INSERT INTO bridge (type, dicName, isUse, versionCode) VALUES ('category', 'category', 1, '0');
INSERT INTO bridge (type, dicName, isUse, versionCode) VALUES ('category', 'category_temp', 0, '0');
INSERT INTO bridge (type, dicName, isUse, versionCode) VALUES ('city', 'city', 1, '0');
INSERT INTO bridge (type, dicName, isUse, versionCode) VALUES ('city', 'city_temp', 0, '0');
INSERT INTO bridge (type, dicName, isUse, versionCode) VALUES ('hotCity', 'hotCity', 1, '0');
INSERT INTO bridge (type, dicName, isUse, versionCode) VALUES ('hotCity', 'hotCity_temp', 0, '0');
INSERT INTO bridge (type, dicName, isUse, versionCode) VALUES ('geoSubstation', 'geoSubstation', 1, '0');
INSERT INTO bridge (type, dicName, isUse, versionCode) VALUES ('geoSubstation', 'geoSubstation_temp', 0, '0');
INSERT INTO bridge (type, dicName, isUse, versionCode) VALUES ('substation', 'substation', 1, '0');
