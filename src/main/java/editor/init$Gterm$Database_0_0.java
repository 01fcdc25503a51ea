/*
 * Reads the URL, user, password and driver class from a JDBCDatabase term, loads the driver, and
 * keeps the opened connection in a package-visible static field for later stages. On success the
 * input term passes through unchanged.
 */
package editor;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * Takes ModelDatabase(JDBCDatabase(url, dbname, user, password, driver), tables, data), loads the
 * driver and opens the connection that the later stages use. Returns its input.
 */
public class init$Gterm$Database_0_0 extends Strategy
{
  public static init$Gterm$Database_0_0 instance = new init$Gterm$Database_0_0();

  /**
   * Assigned only after getConnection returns, so a failed call leaves the earlier value in place.
   */
  static Connection connection;

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    context.push("init$Gterm$Database_0_0");
    if(transform_0_0.cons(term) == editor_2._consModelDatabase_3 && transform_0_0.cons(term.getSubterm(0)) == editor_2._consJDBCDatabase_5)
    {
      IStrategoTerm jdbc = term.getSubterm(0);
      try
      {
        Class.forName(((IStrategoString)jdbc.getSubterm(4)).stringValue());
        // Uses subterms 0, 2 and 3 (url, user, password); subterm 1 is not read here.
        connection = DriverManager.getConnection(((IStrategoString)jdbc.getSubterm(0)).stringValue(), ((IStrategoString)jdbc.getSubterm(2)).stringValue(), ((IStrategoString)jdbc.getSubterm(3)).stringValue());
        context.popOnSuccess();
        return term;
      }
      catch(ClassNotFoundException | SQLException e)
      {
        // A load or connect error is printed, then falls through to the failure return.
        System.err.println("Cannot open the database: " + e.getMessage());
      }
    }
    context.popOnFailure();
    return null;
  }
}
