package editor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

/**
 * Turns an M3 model into a list of SQL statements, each ending in ";\n": one table per root type,
 * with id, DTYPE and a column for each One() feature of the type and its subtypes, and one table
 * T_f (owner, value) for each Many() feature f of a type T. Fails on anything that is not a list.
 */
public class m32schema_string_0_0 extends Strategy
{
  public static m32schema_string_0_0 instance = new m32schema_string_0_0();

  @Override
  public IStrategoTerm invoke(Context context, IStrategoTerm term)
  {
    ITermFactory termFactory = context.getFactory();
    context.push("m32schema_string_0_0");
    if(term.getTermType() != IStrategoTerm.LIST)
    {
      context.popOnFailure();
      return null;
    }
    List<IStrategoTerm> statements = new ArrayList<>();
    for(IStrategoTerm root : term.getAllSubterms())
    {
      if(transform_0_0.root(term, root) != root)
        continue;
      StringBuilder sql = new StringBuilder("CREATE TABLE `" + transform_0_0.name(root.getSubterm(0)) + "` (`id` INT PRIMARY KEY, `DTYPE` VARCHAR(255)");
      Set<String> columns = new HashSet<>();
      for(IStrategoTerm type : term.getAllSubterms())
        for(IStrategoTerm feature : transform_0_0.features(type))
          if(transform_0_0.root(term, type) == root && transform_0_0.cons(feature.getSubterm(2)) == editor_2._consOne_0 && columns.add(transform_0_0.name(feature.getSubterm(0))))
            sql.append(", `" + transform_0_0.name(feature.getSubterm(0)) + "` " + sqlType(term, feature));
      statements.add(termFactory.makeString(sql + ");\n"));
    }
    for(IStrategoTerm type : term.getAllSubterms())
      for(IStrategoTerm feature : transform_0_0.features(type))
        if(transform_0_0.cons(feature.getSubterm(2)) == editor_2._consMany_0)
          statements.add(termFactory.makeString("CREATE TABLE `" + transform_0_0.name(type.getSubterm(0)) + "_" + transform_0_0.name(feature.getSubterm(0)) + "` (`owner` INT, `value` " + sqlType(term, feature) + ");\n"));
    context.popOnSuccess();
    return termFactory.makeList(statements.toArray(new IStrategoTerm[0]));
  }

  private static String sqlType(IStrategoTerm model, IStrategoTerm feature)
  {
    String sort = transform_0_0.name(feature.getSubterm(1));
    switch(sort)
    {
      case "String": return "TEXT";
      case "Int": return "INT";
      case "Bool": return "BOOLEAN";
      case "Float": return "DOUBLE";
      default: return transform_0_0.find(model, sort) != null ? "INT" : "TEXT";
    }
  }
}
