-- 动态组卷（GenPaperServlet）用到的表，用户 scott
create table test_classinfo (
  classid    varchar2(20) primary key,
  totalques  number(5) not null,
  totalpaper number(8) default 0 not null
);

create table test_question_lib (
  questionid number(10) primary key,
  classid    varchar2(20) not null
);

create table test_paper_lib (
  id         number(10) primary key,
  paper_id   number(10) not null,
  questionid number(10) not null
);

create sequence test_seq_paper start with 1 increment by 1;
