-- The tables that AuditingDB reads and writes. Safe to run again on a database that has them.
create table if not exists auditing (
	auditingid varchar primary key,
	userid varchar,
	module varchar,
	targettype varchar,
	action varchar,
	parameteruid varchar,
	level varchar,
	ip varchar,
	parameterdescription varchar,
	timestamp timestamp
);
create table if not exists busentity (
	busentityuid varchar primary key,
	busentityname varchar
);
create table if not exists jobcategory (
	categoryuid varchar primary key,
	categoryname varchar
);
create table if not exists busentitycategory (
	categoryuid varchar,
	busentityuid varchar,
	primary key (categoryuid, busentityuid)
);
create table if not exists job (
	jobuid varchar primary key,
	jobname varchar,
	categoryuid varchar
);
create table if not exists jobflow (
	jobflowuid varchar primary key,
	flowname varchar,
	categoryuid varchar
);
create table if not exists jobdag (
	jobdaguid varchar primary key,
	dagname varchar,
	categoryuid varchar
);
create table if not exists task (
	taskuid varchar primary key,
	tasktype varchar,
	jobandflowuid varchar,
	txdate varchar,
	taskdate varchar,
	tasktime varchar
);
create table if not exists jobstep (
	stepuid varchar primary key,
	stepname varchar,
	jobuid varchar
);
create table if not exists jobgroup (
	jobgroupuid varchar primary key,
	jobgroupname varchar,
	busentityuid varchar
);
create table if not exists jcsagent (
	agentuid varchar primary key,
	agentname varchar
);
