-- Stands in for the reference data of the database behind the app's SOAP services, loaded by
-- stubs/server right after schema.sql: the rows the app reads and never writes and without which a
-- job cannot go on (the version check, sign-up coins, the type pickers, ...). A few plain rows each;
-- no users.

-- the published version, equal to the app's own (Login_main compares zdbb and zxbb with 1.5)
INSERT INTO ary_verc (zdbb, zxbb, xzdz, gxsm) VALUES ('1.5', '1.5', '', '');
-- base parameters (Data_GetBaseArr, Data_GetHbZe): coins on sign-up and for publishing, the cash-out rate and limits
INSERT INTO ary_jccs (cczc, xxfbwdb, pcfbwdb, pcwywdb, gpssxje, tjzswdb, hbsxf, hbzd, hbzg, hbze, pbglsd, pbglgpssd, pbgljd, pbglgpsjd,
	pbzsjlcs, pbdwcfxs, pbsdcfxs, noteds) VALUES (100, 5, 5, 5, 5, 5, 0.05, 30, 200, 1000, 0, 0, 0, 0, 0, 1, 1, 0);
-- the type lists of the pickers: place types (Sel_Wz saves a new place as 37, 其它), route types, car brands
INSERT INTO ary_base (csid, cslx, csmc) VALUES (31, '位置类型', '景点'), (32, '位置类型', '美食'), (33, '位置类型', '住宿'),
	(34, '位置类型', '救援'), (35, '位置类型', '危险'), (36, '位置类型', '公厕'), (37, '位置类型', '其它');
INSERT INTO ary_base (csid, cslx, csmc) VALUES (1, '路线类型', '自驾'), (2, '路线类型', '徒步'), (3, '路线类型', '骑行');
INSERT INTO ary_base (csid, cslx, csmc) VALUES (101, '车辆品牌', '大众'), (102, '车辆品牌', '丰田'), (103, '车辆品牌', '本田'),
	(104, '车辆品牌', '比亚迪');
-- provinces and their cities
INSERT INTO ary_dqcs (sfmc, csmc) VALUES ('新疆维吾尔自治区', '乌鲁木齐市'), ('新疆维吾尔自治区', '克拉玛依市'), ('浙江省', '杭州市'),
	('浙江省', '宁波市'), ('北京市', '北京市');
-- device models
INSERT INTO sb_info (sbid, sbxh, gnms, sbtp) VALUES (1, 'GT06', '车载定位器', ''), (2, 'GT02', '随身定位器', '');
-- gifts, services and coins for sale (fwno and fwlx as the pay screens read them: 1001/1002 a car's, fwlx 1; 2001-2003 the user's, fwlx 2)
INSERT INTO ary_lwbaseinfo (lwid, lwlx, lwno, lwmc, lwjz, lwsm, lwzt, px) VALUES (1, 0, 1, '鲜花', 1, '', 1, '1'),
	(2, 0, 2, '蛋糕', 2, '', 1, '2'), (3, 0, 3, '奖杯', 5, '', 1, '3');
INSERT INTO ary_zzfw (zzfwid, zzfwmc, zzfwdw, dwsl, dwdj, mrsl, zk, fwlx, fwno, bzsm, zt) VALUES
	(1, '车辆定位服务', '年', 1, 100, 1, 1, 1, '1001', '', 1), (2, '车辆年检服务', '年', 1, 50, 1, 1, 1, '1002', '', 1),
	(3, '好友扩容', '个', 10, 10, 10, 1, 2, '2001', '', 1), (4, '团队扩容', '个', 1, 10, 1, 1, 2, '2002', '', 1),
	(5, '团队成员扩容', '个', 10, 10, 10, 1, 2, '2003', '', 1);
INSERT INTO ary_wdbjg (gj, zsms, zssm) VALUES (1, 0, '');
