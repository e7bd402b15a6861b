/*
 * Storage contract that ModuleManager fulfils by mapping each object's class to a table and its
 * non-static fields to columns.
 */
package com.X.android.minisdk.db;

/**
 * Keeps objects in a database. A query object matches the stored ones whose columns equal its
 * non-null fields.
 */
public interface EntityStore
{
	/** The first stored object matching query, or null; a null query finds nothing. */
	Object find( Object query );

	void insert( Object entity );

	/** Sets the non-null fields of values on every stored object matching where. */
	void update( Object values , Object where );
}
