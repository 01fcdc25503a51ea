package editor;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import org.spoofax.interpreter.terms.IStrategoInt;
import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;
import org.strategoxt.stratego_lib.err_0_1;

/**
 * Runs a list of statements on the open database, each an SQL string or an (SQL, [value, ...]) pair
 * whose values fill the statement's parameters. On an SQL error it reports the label with the error
 * and fails. Returns its input.
 */
public class execute$Update_0_1 extends Strategy
{
  public static execute$Update_0_1 instance = new execute$Update_0_1();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm label)
  {
    context.push("execute$Update_0_1");
    try
    {
      for(IStrategoTerm statement : term.getAllSubterms())
      {
        boolean prepared = statement.getTermType() == IStrategoTerm.TUPLE;
        try(PreparedStatement sql = init$Gterm$Database_0_0.connection.prepareStatement(((IStrategoString)(prepared ? statement.getSubterm(0) : statement)).stringValue()))
        {
          IStrategoTerm[] values = prepared ? statement.getSubterm(1).getAllSubterms() : new IStrategoTerm[0];
          for(int i = 0; i < values.length; i++)
            sql.setObject(i + 1, values[i].getTermType() == IStrategoTerm.INT ? (Object)((IStrategoInt)values[i]).intValue()
              : values[i].getTermType() == IStrategoTerm.REAL ? (Object)Double.valueOf(values[i].toString())
              : values[i].getTermType() == IStrategoTerm.STRING ? ((IStrategoString)values[i]).stringValue() : values[i].toString());
          sql.execute();
        }
      }
    }
    catch(SQLException e)
    {
      err_0_1.instance.invoke(context, context.getFactory().makeString(e.getMessage()), label);
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
}
