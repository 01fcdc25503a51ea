// Stand-in for the IDE host: reads the AST file (ATerm text), calls the builder as the IDE does with
// (ast, [], ast, path, project-dir), writes the file that the builder returns and prints its name.
package host;

import java.nio.file.Files;
import java.nio.file.Path;
import org.spoofax.interpreter.terms.IStrategoString;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.strategoxt.lang.Context;
import org.strategoxt.lang.Strategy;

public class Main {
  public static void main(String[] args) throws Exception {
    if (args.length != 4) {
      System.err.println("usage: java -jar editor.jar <builder> <ast-file> <path> <project-dir>");
      System.exit(2);
    }
    Context context = new Context();
    ITermFactory f = context.getFactory();
    IStrategoTerm ast = f.parseFromString(Files.readString(Path.of(args[1])).trim());
    Strategy builder = (Strategy) Class.forName("editor." + args[0].replace('-', '_') + "_0_0").getField("instance").get(null);
    IStrategoTerm result = builder.invoke(context, f.makeTuple(ast, f.makeList(), ast, f.makeString(args[2]), f.makeString(args[3])));
    if (result == null) System.exit(1);
    if (result.getTermType() == IStrategoTerm.TUPLE) {
      String name = ((IStrategoString) result.getSubterm(0)).stringValue();
      IStrategoTerm content = result.getSubterm(1);
      Files.writeString(Path.of(name), content.getTermType() == IStrategoTerm.STRING ? ((IStrategoString) content).stringValue() : content.toString());
      System.out.println(name);
    }
  }
}
