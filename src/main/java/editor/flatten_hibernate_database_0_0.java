/*
 * Uses the connection held in init$Gterm$Database_0_0, so that connection must be open first.
 * Lists the tables of the current catalog, reads entity tables row by row into objects keyed by
 * table and id, and remembers which table each DTYPE value lives in. Join tables are read
 * afterwards, because their owner type can be resolved only once every entity table's DTYPE values
 * are known.
 */
package editor;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * Reads every entity table (one with a DTYPE column) and join table T_f (owner, value) of the open
 * database into ModelDatabase(jdbc, tables, Some(objects)): each row becomes
 * Object(Name(DTYPE), id, [Value(Name(column), value), ...]), and the values that a join table
 * holds for an owner become Value(Name(f), [value, ...]) of the owner, an object of type T.
 */
public class flatten_hibernate_database_0_0 extends Strategy
{
  public static flatten_hibernate_database_0_0 instance = new flatten_hibernate_database_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    context.push("flatten_hibernate_database_0_0");
    Connection connection = init$Gterm$Database_0_0.connection;
    List<IStrategoTerm> tables = new ArrayList<>();
    List<String> joinTables = new ArrayList<>();
    Map<String, String> tableOfType = new HashMap<>();
    // The insertion order of objects fixes the order of the output list.
    Map<String, IStrategoTerm[]> objects = new LinkedHashMap<>();
    Map<String, List<IStrategoTerm>> values = new HashMap<>();
    try(Statement statement = connection.createStatement())
    {
      List<String> names = new ArrayList<>();
      try(ResultSet rows = connection.getMetaData().getTables(connection.getCatalog(), null, "%", new String[]{"TABLE"}))
      {
        while(rows.next())
          names.add(rows.getString("TABLE_NAME"));
      }
      for(String table : names)
        try(ResultSet rows = statement.executeQuery("SELECT * FROM `" + table + "`"))
        {
          List<String> columns = new ArrayList<>();
          for(int i = 1; i <= rows.getMetaData().getColumnCount(); i++)
            columns.add(rows.getMetaData().getColumnLabel(i));
          // A join table must have exactly the columns owner then value, in that order. It is
          // listed in tables, but its rows wait for the second pass.
          if(columns.equals(List.of("owner", "value")))
            joinTables.add(table);
          else if(!columns.contains("DTYPE") || !columns.contains("id"))
            continue;
          tables.add(termFactory.makeString(table));
          if(columns.contains("DTYPE"))
            tableOfType.put(table, table);
          while(columns.contains("DTYPE") && rows.next())
          {
            // Keys join the table name and the id, so an id may repeat across tables; table Post
            // with id 7 gives "Post#7".
            String key = table + "#" + rows.getInt("id");
            // Several DTYPE values may map to one table, which lets a join table named after a
            // subtype find its owners' table.
            tableOfType.put(rows.getString("DTYPE"), table);
            objects.put(key, new IStrategoTerm[]{termFactory.makeAppl(editor_2._consName_1, termFactory.makeString(rows.getString("DTYPE"))), termFactory.makeInt(rows.getInt("id"))});
            values.put(key, new ArrayList<>());
            for(String column : columns)
            {
              Object value = rows.getObject(column);
              // id and DTYPE are already in the object, and null columns produce no Value.
              if(!column.equals("id") && !column.equals("DTYPE") && value != null)
                values.get(key).add(termFactory.makeAppl(editor_2._consValue_2, termFactory.makeAppl(editor_2._consName_1, termFactory.makeString(column)), value(termFactory, value)));
            }
          }
        }
      for(String table : joinTables)
      {
        // Moves the split to each underscore in turn until the prefix names a known table or type.
        // For "Blog_Post_tags" it tries "Blog", then "Blog_Post"; if "Blog_Post" is known, the
        // field is "tags". With no match the split ends at -1 and the table adds nothing.
        int split = table.indexOf('_');
        while(split > 0 && !tableOfType.containsKey(table.substring(0, split)))
          split = table.indexOf('_', split + 1);
        Map<String, List<IStrategoTerm>> lists = new LinkedHashMap<>();
        try(ResultSet rows = statement.executeQuery("SELECT `owner`, `value` FROM `" + table + "`"))
        {
          while(split > 0 && rows.next())
            lists.computeIfAbsent(tableOfType.get(table.substring(0, split)) + "#" + rows.getInt("owner"), key -> new ArrayList<>()).add(value(termFactory, rows.getObject("value")));
        }
        for(Map.Entry<String, List<IStrategoTerm>> list : lists.entrySet())
          if(values.containsKey(list.getKey()))
            values.get(list.getKey()).add(termFactory.makeAppl(editor_2._consValue_2, termFactory.makeAppl(editor_2._consName_1, termFactory.makeString(table.substring(split + 1))), termFactory.makeList(list.getValue().toArray(new IStrategoTerm[0]))));
      }
    }
    catch(SQLException e)
    {
      // Any SQL error ends the whole read with failure, and nothing partial is returned.
      System.err.println("Cannot read the database: " + e.getMessage());
      context.popOnFailure();
      return null;
    }
    List<IStrategoTerm> data = new ArrayList<>();
    for(Map.Entry<String, IStrategoTerm[]> object : objects.entrySet())
      data.add(termFactory.makeAppl(editor_2._consObject_3, object.getValue()[0], object.getValue()[1], termFactory.makeList(values.get(object.getKey()).toArray(new IStrategoTerm[0]))));
    context.popOnSuccess();
    // The input's first subterm is carried over as the first part of the result.
    return termFactory.makeAppl(editor_2._consModelDatabase_3, term.getSubterm(0), termFactory.makeList(tables.toArray(new IStrategoTerm[0])),
      termFactory.makeAppl(editor_2._consSome_1, termFactory.makeList(data.toArray(new IStrategoTerm[0]))));
  }

  /** A column's value as a term: an int, a real or a string. */
  private static IStrategoTerm value(ITermFactory termFactory, Object value)
  {
    // Booleans become 1 or 0 and integral types an int; a BigDecimal 2.5 gives the real 2.5, and
    // any other object gives its toString.
    if(value instanceof Boolean)
      return termFactory.makeInt((Boolean)value ? 1 : 0);
    if(value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte)
      return termFactory.makeInt(((Number)value).intValue());
    if(value instanceof Number)
      return termFactory.makeReal(((Number)value).doubleValue());
    return termFactory.makeString(value.toString());
  }
}
