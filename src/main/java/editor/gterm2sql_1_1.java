package editor;

import java.util.ArrayList;
import java.util.List;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * Turns the objects of ModelDatabase(jdbc, tables, Some(objects)) into the INSERT statements that
 * put them into the new model's tables, each an (SQL, [value, ...]) pair: a row of the root type's
 * table for each object of a type of the new model, with its One() values, and a row of T_f for
 * each element of a Many() value. Applies s to the list of statements.
 */
public class gterm2sql_1_1 extends Strategy
{
  public static gterm2sql_1_1 instance = new gterm2sql_1_1();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, Strategy s, IStrategoTerm newModel)
  {
    ITermFactory termFactory = context.getFactory();
    context.push("gterm2sql_1_1");
    List<IStrategoTerm> statements = new ArrayList<>();
    boolean read = transform_0_0.cons(term) == editor_2._consModelDatabase_3 && transform_0_0.cons(term.getSubterm(2)) == editor_2._consSome_1;
    for(IStrategoTerm object : read ? term.getSubterm(2).getSubterm(0).getAllSubterms() : new IStrategoTerm[0])
    {
      IStrategoTerm type = transform_0_0.find(newModel, transform_0_0.name(object.getSubterm(0)));
      if(type == null)
        continue;
      StringBuilder columns = new StringBuilder("`id`, `DTYPE`"), parameters = new StringBuilder("?, ?");
      List<IStrategoTerm> row = new ArrayList<>(List.of(object.getSubterm(1), object.getSubterm(0).getSubterm(0)));
      List<IStrategoTerm> joins = new ArrayList<>();
      for(IStrategoTerm value : object.getSubterm(2).getAllSubterms())
      {
        IStrategoTerm feature = null, owner = type;
        for(IStrategoTerm t = type; t != null && feature == null; t = transform_0_0.superType(newModel, t))
          feature = transform_0_0.feature(owner = t, transform_0_0.name(value.getSubterm(0)));
        boolean many = value.getSubterm(1).getTermType() == IStrategoTerm.LIST;
        if(feature == null || many != (transform_0_0.cons(feature.getSubterm(2)) == editor_2._consMany_0))
          continue;
        String name = transform_0_0.name(value.getSubterm(0));
        for(IStrategoTerm element : many ? value.getSubterm(1).getAllSubterms() : new IStrategoTerm[0])
          joins.add(termFactory.makeTuple(termFactory.makeString("INSERT INTO `" + transform_0_0.name(owner.getSubterm(0)) + "_" + name + "` (`owner`, `value`) VALUES (?, ?)"),
            termFactory.makeList(object.getSubterm(1), element)));
        if(!many)
        {
          columns.append(", `" + name + "`");
          parameters.append(", ?");
          row.add(value.getSubterm(1));
        }
      }
      statements.add(termFactory.makeTuple(termFactory.makeString("INSERT INTO `" + transform_0_0.name(transform_0_0.root(newModel, type).getSubterm(0)) + "` (" + columns + ") VALUES (" + parameters + ")"),
        termFactory.makeList(row.toArray(new IStrategoTerm[0]))));
      statements.addAll(joins);
    }
    IStrategoTerm result = read ? s.invoke(context, termFactory.makeList(statements.toArray(new IStrategoTerm[0]))) : null;
    if(result == null)
    {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return result;
  }
}
