/*
 * Holds the shared constructors and term constants that the strategies build terms with and
 * compare against with ==. All of them are made once, when the class loads. The four pretty-print
 * tables are parsed from resource files at that same time, so a resource that cannot be read stops
 * the class from loading.
 */
package editor;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import org.spoofax.interpreter.terms.IStrategoConstructor;
import org.spoofax.interpreter.terms.IStrategoList;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.ITermFactory;
import org.spoofax.interpreter.terms.TermFactory;

/**
 * The constructors and constants that the strategies share, and the four pretty-print tables,
 * loaded from this package's resources.
 */
public class editor_2
{
  /**
   * The private factory is used only while the static fields are set. It is declared first because
   * static initializers run in textual order and every later field needs it.
   */
  private static final ITermFactory factory = new TermFactory();

  /**
   * Names with different arities are different constructors, so AddFeature/1 and AddFeature/2 are
   * distinct. desugar$Mmt maps the arity-1 and arity-2 step forms to the arity-2 and arity-3 ones.
   */
  public static final IStrategoConstructor _consAPath_1 = factory.makeConstructor("APath", 1),
    _consStep_2 = factory.makeConstructor("Step", 2),
    _consEntity_4 = factory.makeConstructor("Entity", 4),
    _consEntityNoSuper_3 = factory.makeConstructor("EntityNoSuper", 3),
    _consSessionEntity_3 = factory.makeConstructor("SessionEntity", 3),
    _consProperty_4 = factory.makeConstructor("Property", 4),
    _consSimpleSort_1 = factory.makeConstructor("SimpleSort", 1),
    _consGenericSort_2 = factory.makeConstructor("GenericSort", 2),
    _consType_2 = factory.makeConstructor("Type", 2),
    _consSubType_3 = factory.makeConstructor("SubType", 3),
    _consName_1 = factory.makeConstructor("Name", 1),
    _consFeature_3 = factory.makeConstructor("Feature", 3),
    _consOne_0 = factory.makeConstructor("One", 0),
    _consMany_0 = factory.makeConstructor("Many", 0),
    _consTransformationList_1 = factory.makeConstructor("TransformationList", 1),
    _consAddType_1 = factory.makeConstructor("AddType", 1),
    _consRemoveType_1 = factory.makeConstructor("RemoveType", 1),
    _consRenameType_2 = factory.makeConstructor("RenameType", 2),
    _consAddFeature_1 = factory.makeConstructor("AddFeature", 1),
    _consAddFeature_2 = factory.makeConstructor("AddFeature", 2),
    _consRemoveFeature_1 = factory.makeConstructor("RemoveFeature", 1),
    _consRemoveFeature_2 = factory.makeConstructor("RemoveFeature", 2),
    _consRenameFeature_2 = factory.makeConstructor("RenameFeature", 2),
    _consRenameFeature_3 = factory.makeConstructor("RenameFeature", 3),
    _consUpdateType_2 = factory.makeConstructor("UpdateType", 2),
    _consWeight_1 = factory.makeConstructor("Weight", 1),
    _consModelDatabase_3 = factory.makeConstructor("ModelDatabase", 3),
    _consJDBCDatabase_5 = factory.makeConstructor("JDBCDatabase", 5),
    _consObject_3 = factory.makeConstructor("Object", 3),
    _consValue_2 = factory.makeConstructor("Value", 2),
    _consSome_1 = factory.makeConstructor("Some", 1);

  /**
   * String and integer constants used as file names, settings keys, message texts and defaults;
   * the numbers in the field names are labels, not values.
   */
  public static final IStrategoTerm const1 = factory.makeString("org.mariadb.jdbc.Driver"),
    const3 = factory.makeString(""),
    const261 = factory.makeString("w"),
    const324 = factory.makeInt(80),
    const325 = factory.makeString("The transformation file name is not a string:"),
    const326 = factory.makeString("\\"),
    const327 = factory.makeString("/"),
    const328 = factory.makeString("/"),
    const329 = factory.makeString("mmt"),
    const331 = factory.makeString("The M3 file name is not a string:"),
    const332 = factory.makeString("m3"),
    const334 = factory.makeString("The schema file name is not a string:"),
    const335 = factory.makeString("sql"),
    const341 = factory.makeString("There is no stored datamodel to migrate from:"),
    const347 = factory.makeString("Could not write the rows into the new tables."),
    const352 = factory.makeString("jdbc:mariadb://"),
    const353 = factory.makeString("dbuser"),
    const354 = factory.makeString("application.ini does not set the database user:"),
    const355 = factory.makeString("dbpassword"),
    const356 = factory.makeString("application.ini does not set the database password:"),
    const357 = factory.makeString("dbname"),
    const358 = factory.makeString("application.ini does not set the database name:"),
    const359 = factory.makeString("dbserver"),
    const360 = factory.makeString("localhost"),
    const361 = factory.makeString("application.ini"),
    const362 = factory.makeString(".datamodel"),
    const364 = factory.makeString(".datamodel/datamodel.aterm"),
    const365 = factory.makeString(".datamodel/datamodel.txt"),
    const366 = factory.makeString("Cannot open the stored datamodel file:"),
    const367 = factory.makeString("r"),
    const368 = factory.makeString("Cannot read the stored datamodel from"),
    const369 = factory.makeString("There is no stored datamodel in .datamodel/datamodel.aterm:"),
    constNone0 = factory.makeAppl(factory.makeConstructor("None", 0)),
    constM3PpAterm = table("M3-pp.aterm"),
    constMmtPpAterm = table("Mmt-pp.aterm"),
    constM3CustomPpAterm = table("M3-custom-pp.aterm"),
    constMmtCustomPpAterm = table("Mmt-custom-pp.aterm");

  /**
   * A shared empty list.
   */
  public static final IStrategoList constNil0 = factory.makeList();

  /**
   * Reads a resource next to this class as UTF-8 text, trims surrounding whitespace and parses it
   * as a term in the text syntax.
   */
  private static IStrategoTerm table(String name)
  {
    // Try-with-resources closes the stream once all bytes are read.
    try (InputStream in = editor_2.class.getResourceAsStream(name))
    {
      return factory.parseFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
    }
    catch (IOException e)
    {
      // A checked IOException cannot leave a static field initializer, so it is wrapped as
      // unchecked; a failure here makes class loading fail.
      throw new UncheckedIOException(e);
    }
  }
}
