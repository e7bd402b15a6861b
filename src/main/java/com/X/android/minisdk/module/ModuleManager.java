/*
 * Reflection turns each object into ContentValues keyed by field name. insert writes those values,
 * update uses them for both the new values and the match, and find turns a query's non-null fields
 * into an AND of equality tests and builds a new object from the first matching row. init must run
 * first, since db stays null until it opens the database.
 */
package com.X.android.minisdk.module;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Keeps the objects of each added module class in an SQLite table named after the class, one
 * column for each instance field. Whole numbers are stored as INTEGER, everything else as TEXT.
 */
public final class ModuleManager implements ModuleContainer
{
	private final Context context;

	private final String dbName;

	private final ArrayList modules = new ArrayList();

	private SQLiteDatabase db = null;

	public ModuleManager( Context context , String dbName )
	{
		this.context = context;
		this.dbName = dbName;
	}

	public final void addModule( Class module )
	{
		modules.add( module );
	}

	public final void init()
	{
		db = context.openOrCreateDatabase( dbName , Context.MODE_PRIVATE , null );

		for( int i = 0 ; i < modules.size() ; i++ )
		{
			Class module = ( Class ) modules.get( i );
			// The table is named by the simple class name, so classes in different packages with
			// the same simple name share one table.
			StringBuilder sql = new StringBuilder( "CREATE TABLE IF NOT EXISTS " )
					.append( module.getSimpleName() ).append( " (" );
			ArrayList fields = columns( module );

			for( int j = 0 ; j < fields.size() ; j++ )
			{
				Field field = ( Field ) fields.get( j );
				sql.append( j > 0 ? ", " : "" ).append( field.getName() )
						.append( isInteger( field ) ? " INTEGER" : " TEXT" );
			}
			// e.g. a class Foo whose fields come back as long id then String name gives CREATE
			// TABLE IF NOT EXISTS Foo (id INTEGER, name TEXT); an existing table is left as it is,
			// so a field added later gets no column.
			db.execSQL( sql.append( ")" ).toString() );
		}
	}

	private static ArrayList columns( Class module )
	{
		ArrayList fields = new ArrayList();
		Field[] declared = module.getDeclaredFields();

		for( int i = 0 ; i < declared.length ; i++ )
		{
			// Every instance field, private ones too, becomes a column and is made accessible for
			// the get and set calls below.
			if( !Modifier.isStatic( declared[i].getModifiers() ) )
			{
				declared[i].setAccessible( true );
				fields.add( declared[i] );
			}
		}
		return fields;
	}

	private static boolean isInteger( Field field )
	{
		Class type = field.getType();

		// Only int and long, boxed or not, get INTEGER columns; short, double and every other type
		// get TEXT.
		return type == Long.class || type == long.class || type == Integer.class || type == int.class;
	}

	/** The non-null fields of entity, by column. */
	private static ContentValues values( Object entity )
	{
		ContentValues values = new ContentValues();
		ArrayList fields = columns( entity.getClass() );

		try
		{
			for( int i = 0 ; i < fields.size() ; i++ )
			{
				Field field = ( Field ) fields.get( i );
				Object value = field.get( entity );

				// Primitive fields are never null, so they always take part; e.g. an int field
				// left at 0 in a query object requires that column to equal 0.
				if( value instanceof Number )
					values.put( field.getName() , Long.valueOf( ( ( Number ) value ).longValue() ) );
				else if( value != null )
					values.put( field.getName() , value.toString() );
			}
		} catch( IllegalAccessException e )
		{
			throw new IllegalStateException( e );
		}
		return values;
	}

	private static String selection( ContentValues values )
	{
		StringBuilder where = new StringBuilder();

		for( String column : values.keySet() )
			where.append( where.length() > 0 ? " AND " : "" ).append( column ).append( " = ?" );

		// Null when no field is set; query and update then run with no WHERE clause and match
		// every row.
		return where.length() > 0 ? where.toString() : null;
	}

	private static String[] selectionArgs( ContentValues values )
	{
		ArrayList args = new ArrayList();

		// Same keySet order as selection, so each ? lines up with its value; numbers travel as
		// their string form.
		for( String column : values.keySet() )
			args.add( values.getAsString( column ) );

		return ( String[] ) args.toArray( new String[args.size()] );
	}

	public final Object find( Object query )
	{
		if( query == null )
			return null;

		ContentValues where = values( query );
		Cursor cursor = db.query( query.getClass().getSimpleName() , null , selection( where ) ,
				selectionArgs( where ) , null , null , null , "1" );

		try
		{
			if( !cursor.moveToFirst() )
				return null;

			// Needs a no-argument constructor; without one, the failure surfaces as
			// IllegalStateException.
			Object entity = query.getClass().getDeclaredConstructor().newInstance();
			ArrayList fields = columns( query.getClass() );

			for( int i = 0 ; i < fields.size() ; i++ )
			{
				Field field = ( Field ) fields.get( i );
				int index = cursor.getColumnIndex( field.getName() );
				Class type = field.getType();

				if( cursor.isNull( index ) )
					field.set( entity , null );
				else if( type == Long.class || type == long.class )
					field.set( entity , Long.valueOf( cursor.getLong( index ) ) );
				else if( isInteger( field ) )
					field.set( entity , Integer.valueOf( cursor.getInt( index ) ) );
				else
					field.set( entity , cursor.getString( index ) );
			}
			return entity;
		} catch( ReflectiveOperationException e )
		{
			throw new IllegalStateException( e );
		} finally
		{
			cursor.close();
		}
	}

	public final void insert( Object entity )
	{
		db.insert( entity.getClass().getSimpleName() , null , values( entity ) );
	}

	public final void update( Object values , Object where )
	{
		ContentValues match = values( where );

		// e.g. with boxed fields, values holding only name "b" and where holding only id 5 give
		// SET name = ? WHERE id = ? with args "b" and "5".
		db.update( where.getClass().getSimpleName() , values( values ) , selection( match ) ,
				selectionArgs( match ) );
	}
}
