(ns lanrorix.core
  "The namespace behind the class lanrorix.core, which loads it and delegates to its vars.")

(defn -main
  "Prints the arguments the program was started with on one line, separated by single spaces."
  [& args]
  (apply println args))
