-- 软件下载（download.conn、download.RsToGbk）用到的表
create table download (
  id          int primary key,
  showname    varchar(100),
  hot         varchar(10),
  hits        int default 0,
  dateandtime date,
  softnote    varchar(1000)
);
